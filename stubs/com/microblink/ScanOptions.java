// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a scan should do. Built only through newBuilder(); the stand-in reads frameCharacteristics()
 * (whether and where frames are stored), the other settings only travel with the options.
 */
public final class ScanOptions implements Parcelable {

    private final boolean detectDuplicates;
    private final String countryCode;
    private final FrameCharacteristics frameCharacteristics;
    private final EdgeDetectionConfiguration edgeDetectionConfiguration;

    private ScanOptions(Builder builder) {
        detectDuplicates = builder.detectDuplicates;
        countryCode = builder.countryCode;
        frameCharacteristics = builder.frameCharacteristics;
        edgeDetectionConfiguration = builder.edgeDetectionConfiguration;
    }

    private ScanOptions(Parcel in) {
        detectDuplicates = in.readInt() == 1;
        countryCode = in.readString();
        frameCharacteristics = in.readParcelable(FrameCharacteristics.class.getClassLoader());
        edgeDetectionConfiguration = in.readParcelable(EdgeDetectionConfiguration.class.getClassLoader());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public FrameCharacteristics frameCharacteristics() {
        return frameCharacteristics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(detectDuplicates ? 1 : 0);
        dest.writeString(countryCode);
        dest.writeParcelable(frameCharacteristics, flags);
        dest.writeParcelable(edgeDetectionConfiguration, flags);
    }

    public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {
        @Override
        public ScanOptions createFromParcel(Parcel in) {
            return new ScanOptions(in);
        }

        @Override
        public ScanOptions[] newArray(int size) {
            return new ScanOptions[size];
        }
    };

    public static final class Builder {
        private boolean detectDuplicates;
        private String countryCode;
        private FrameCharacteristics frameCharacteristics = FrameCharacteristics.newBuilder().build();
        private EdgeDetectionConfiguration edgeDetectionConfiguration = EdgeDetectionConfiguration.newBuilder().build();

        private Builder() {
        }

        public Builder detectDuplicates(boolean detectDuplicates) {
            this.detectDuplicates = detectDuplicates;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder frameCharacteristics(FrameCharacteristics frameCharacteristics) {
            this.frameCharacteristics = frameCharacteristics;
            return this;
        }

        public Builder edgeDetectionConfiguration(EdgeDetectionConfiguration edgeDetectionConfiguration) {
            this.edgeDetectionConfiguration = edgeDetectionConfiguration;
            return this;
        }

        public ScanOptions build() {
            return new ScanOptions(this);
        }
    }
}
