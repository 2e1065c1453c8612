/*
 * Holds the settings for a receipt-scan step, all as strings: a file name, the texts of the done,
 * retake and finish buttons, a country code and a product-intelligence value. Gson maps each field
 * to its @SerializedName key, and the object crosses component boundaries as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel handle the six values in declaration order, and the
 * two sequences of calls have to stay in step.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesBlinkReceipt implements Parcelable {

    @SerializedName("FileName")
    @Expose
    private String fileName;

    @SerializedName("DoneButton")
    @Expose
    private String doneButton;

    @SerializedName("RetakeButton")
    @Expose
    private String retakeButton;

    @SerializedName("FinishButton")
    @Expose
    private String finishButton;

    @SerializedName("CountryCode")
    @Expose
    private String countryCode;

    /**
     * Kept as the string received in JSON; this class never parses it into a flag or a number.
     */
    @SerializedName("ProductIntelligence")
    @Expose
    private String productIntelligence;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDoneButton() {
        return doneButton;
    }

    public void setDoneButton(String doneButton) {
        this.doneButton = doneButton;
    }

    public String getRetakeButton() {
        return retakeButton;
    }

    public void setRetakeButton(String retakeButton) {
        this.retakeButton = retakeButton;
    }


    public String getFinishButton() {
        return finishButton;
    }

    public void setFinishButton(String finishButton) {
        this.finishButton = finishButton;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProductIntelligence() {
        return productIntelligence;
    }

    public void setProductIntelligence(String productIntelligence) {
        this.productIntelligence = productIntelligence;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before each string, so a null field is written as null and
     * comes back as null, not as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(fileName);
        dest.writeValue(doneButton);
        dest.writeValue(retakeButton);
        dest.writeValue(finishButton);
        dest.writeValue(countryCode);
        dest.writeValue(productIntelligence);

    }

    public static final Parcelable.Creator<SubtypeAttributesBlinkReceipt> CREATOR = new Parcelable.Creator<SubtypeAttributesBlinkReceipt>() {
        public SubtypeAttributesBlinkReceipt createFromParcel(Parcel in) {

            // Starts with all six fields null; each readValue then takes the next value in the
            // order writeToParcel wrote them, so reordering either side would, for example, put
            // the retake text into doneButton.
            final SubtypeAttributesBlinkReceipt subtypeAttributesBlinkReceipt = new SubtypeAttributesBlinkReceipt();

            subtypeAttributesBlinkReceipt.fileName = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesBlinkReceipt.doneButton = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesBlinkReceipt.retakeButton = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesBlinkReceipt.finishButton = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesBlinkReceipt.countryCode = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesBlinkReceipt.productIntelligence = (String) in.readValue(String.class.getClassLoader());

            return subtypeAttributesBlinkReceipt;
        }

        // Returns an array of the requested size with every slot null.
        public SubtypeAttributesBlinkReceipt[] newArray(int size) {
            return new SubtypeAttributesBlinkReceipt[size];
        }

    };
}
