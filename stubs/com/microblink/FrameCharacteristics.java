// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.camera.view.VideoResolutionPreset;

/**
 * Whether the frames of a scan are kept as files (storeFrames) and whether in external storage.
 * No video resolution preset is ever set, so videoResolutionPreset() is null.
 */
public final class FrameCharacteristics implements Parcelable {

    private final boolean storeFrames;
    private final boolean externalStorage;

    private FrameCharacteristics(boolean storeFrames, boolean externalStorage) {
        this.storeFrames = storeFrames;
        this.externalStorage = externalStorage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean storeFrames() {
        return storeFrames;
    }

    public boolean externalStorage() {
        return externalStorage;
    }

    public VideoResolutionPreset videoResolutionPreset() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storeFrames ? 1 : 0);
        dest.writeInt(externalStorage ? 1 : 0);
    }

    public static final Creator<FrameCharacteristics> CREATOR = new Creator<FrameCharacteristics>() {
        @Override
        public FrameCharacteristics createFromParcel(Parcel in) {
            return new FrameCharacteristics(in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public FrameCharacteristics[] newArray(int size) {
            return new FrameCharacteristics[size];
        }
    };

    public static final class Builder {
        private boolean storeFrames;
        private boolean externalStorage;

        private Builder() {
        }

        public Builder storeFrames(boolean storeFrames) {
            this.storeFrames = storeFrames;
            return this;
        }

        public Builder externalStorage(boolean externalStorage) {
            this.externalStorage = externalStorage;
            return this;
        }

        public FrameCharacteristics build() {
            return new FrameCharacteristics(storeFrames, externalStorage);
        }
    }
}
