// Stand-in for the receipt-scanning SDK: it is not served by Maven Central, and its native OCR and camera cannot run here.
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a scan as far as it is known without OCR: the scan's id and whether the receipt
 * came in electronically. No receipt fields are read.
 */
public final class ScanResults implements Parcelable {

    private final String blinkReceiptId;
    private final Boolean eReceipt;

    public ScanResults(String blinkReceiptId, Boolean eReceipt) {
        this.blinkReceiptId = blinkReceiptId;
        this.eReceipt = eReceipt;
    }

    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public Boolean eReceipt() {
        return eReceipt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blinkReceiptId);
        dest.writeValue(eReceipt);
    }

    public static final Creator<ScanResults> CREATOR = new Creator<ScanResults>() {
        @Override
        public ScanResults createFromParcel(Parcel in) {
            return new ScanResults(in.readString(), (Boolean) in.readValue(Boolean.class.getClassLoader()));
        }

        @Override
        public ScanResults[] newArray(int size) {
            return new ScanResults[size];
        }
    };
}
