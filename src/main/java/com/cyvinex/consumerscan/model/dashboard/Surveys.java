/*
 * Holds the current and finished survey lists from the dashboard JSON and copies both through a
 * Parcel, current first, then finished.
 */
package com.cyvinex.consumerscan.model.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Surveys implements Parcelable {

    /**
     * Null until Gson assigns it, so callers working with an instance built by the no-argument
     * constructor must handle null.
     */
    @Expose
    @SerializedName("current")
    private List<Entry> current = null;

    @Expose
    @SerializedName("finished")
    private List<Entry> finished = null;

    public Surveys() {
    }

    /**
     * readList appends into an existing list, so each list is created before reading. After
     * unparcelling neither list is null, and a list written as null reads back empty.
     */
    protected Surveys(Parcel in) {
        current = new ArrayList<>();
        in.readList(current, Entry.class.getClassLoader());
        finished = new ArrayList<>();
        in.readList(finished, Entry.class.getClassLoader());
    }

    public List<Entry> getCurrent() {
        return current;
    }

    public void setCurrent(List<Entry> current) {
        this.current = current;
    }

    public List<Entry> getFinished() {
        return finished;
    }

    public void setFinished(List<Entry> finished) {
        this.finished = finished;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the constructor reads.
        dest.writeList(current);
        dest.writeList(finished);
    }

    public static final Parcelable.Creator<Surveys> CREATOR = new Parcelable.Creator<Surveys>() {
        @Override
        public Surveys createFromParcel(Parcel in) {
            return new Surveys(in);
        }

        @Override
        public Surveys[] newArray(int size) {
            return new Surveys[size];
        }
    };
}
