// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Edge detection settings; the stand-in detects no edges, so the configuration holds nothing.
 */
public final class EdgeDetectionConfiguration implements Parcelable {

    private EdgeDetectionConfiguration() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EdgeDetectionConfiguration> CREATOR = new Creator<EdgeDetectionConfiguration>() {
        @Override
        public EdgeDetectionConfiguration createFromParcel(Parcel in) {
            return new EdgeDetectionConfiguration();
        }

        @Override
        public EdgeDetectionConfiguration[] newArray(int size) {
            return new EdgeDetectionConfiguration[size];
        }
    };

    public static final class Builder {
        private Builder() {
        }

        public EdgeDetectionConfiguration build() {
            return new EdgeDetectionConfiguration();
        }
    }
}
