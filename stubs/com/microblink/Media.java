// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The frame files a finished scan kept, in capture order (empty when frames were not stored).
 */
public final class Media implements Parcelable {

    private final List<File> items;

    public Media(List<File> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<File> items() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ArrayList<String> paths = new ArrayList<>();
        for (File item : items) {
            paths.add(item.getPath());
        }
        dest.writeStringList(paths);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            List<File> files = new ArrayList<>();
            for (String path : in.createStringArrayList()) {
                files.add(new File(path));
            }
            return new Media(files);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
