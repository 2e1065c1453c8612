/*
 * Wraps a JSON list of picture names, keyed "PictureName", and passes it between Android
 * components as a Parcelable.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Pictures implements Parcelable {

	@SerializedName("PictureName")
	@Expose
	private List<String> pictureName = null;

	public List<String> getPictureName() {
		return pictureName;
	}

	public void setPictureName(List<String> pictureName) {
		this.pictureName = pictureName;
	}

	/**
	 * Starts from a fresh list because readList appends to a list it is given rather than creating
	 * one. A list that was null when written therefore comes back empty, not null.
	 */
	protected Pictures(Parcel in) {
		pictureName = new ArrayList<>();
		in.readList(pictureName, String.class.getClassLoader());
	}

	public Pictures() {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(pictureName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Pictures> CREATOR = new Creator<Pictures>() {
		@Override
		public Pictures createFromParcel(Parcel source) {
			return new Pictures(source);
		}

		@Override
		public Pictures[] newArray(int size) {
			return new Pictures[size];
		}
	};
}
