/*
 * Pairs a numeric id with a list of ResourceInfo entries, mapped by Gson from the lowercase keys
 * "resources" and "id", and parcels the list first and the id second.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.survey.ResourceInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScanPlusResource implements Parcelable {

	@SerializedName("resources")
	@Expose
	private List<ResourceInfo> resources = null;
	@SerializedName("id")
	@Expose
	private Integer id;

	public ScanPlusResource() {

	}

	/**
	 * The list is created before readList because readList fills a supplied list. The id must be
	 * read after the list to match writeToParcel, and it comes back null if it was null when
	 * written.
	 */
	protected ScanPlusResource(Parcel in) {
		resources = new ArrayList<>();
		in.readList(resources, ResourceInfo.class.getClassLoader());
		id = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public List<ResourceInfo> getResources() {
		return resources;
	}

	public void setResources(List<ResourceInfo> resources) {
		this.resources = resources;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(resources);
		dest.writeValue(id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ScanPlusResource> CREATOR = new Creator<ScanPlusResource>() {
		@Override
		public ScanPlusResource createFromParcel(Parcel source) {
			return new ScanPlusResource(source);
		}

		@Override
		public ScanPlusResource[] newArray(int size) {
			return new ScanPlusResource[size];
		}
	};
}
