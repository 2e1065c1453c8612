/*
 * Holds a message text and a type string that Gson fills from the JSON keys "Message" and "Type".
 * Android components can pass it to one another as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and CREATOR must keep the same field order: message, then type.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesMessage implements Parcelable {

    @Expose
    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    @SerializedName("Type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(message);
        out.writeValue(type);
    }

    public static final Parcelable.Creator<SubtypeAttributesMessage> CREATOR = new Parcelable.Creator<SubtypeAttributesMessage>() {

        @Override
        public SubtypeAttributesMessage createFromParcel(Parcel in) {
            // The instance starts with both fields null, and the reads below set them directly in
            // the order writeToParcel wrote them.
            SubtypeAttributesMessage instance = new SubtypeAttributesMessage();
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        @Override
        public SubtypeAttributesMessage[] newArray(int size) {
            return (new SubtypeAttributesMessage[size]);
        }

    };
}
