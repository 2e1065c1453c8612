/*
 * Holds one answer (its id, text and value, read from XML attributes) and lets it travel through
 * an Android Parcel. Two answers count as equal when their ids match ignoring case, and hashCode
 * is built to agree with that rule.
 */
package com.cyvinex.consumerscan.model.hh;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;

public class AnswerResponseObject implements Parcelable {
    @Attribute(name = "AnswerId")
    private String answerId = "";

    @Attribute(name = "Text")
    private String text = "";

    @Attribute(name = "Value")
    private String value = "";


    public AnswerResponseObject() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing the order in one
     * place without the other would swap the fields.
     */
    public AnswerResponseObject(Parcel in) {
        answerId = in.readString();
        text = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared, so answers with different text or value but ids like "A1" and
        // "a1" are equal.
        if (obj instanceof AnswerResponseObject) {
            return answerId.equalsIgnoreCase(((AnswerResponseObject) obj).answerId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: ids differing only in case hash alike.
        if (answerId == null) {
            return 0;
        }
        int hash = 0;
        for (int i = 0; i < answerId.length(); i++) {
            // Folding each char to upper and then lower case gives the same hash for ids that
            // equalsIgnoreCase treats as equal: "ab" and "AB" both yield 31*97+98 = 3105.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(answerId.charAt(i)));
        }
        return hash;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Shows the answer text rather than its id or value wherever the object is turned into a
        // string.
        return getText();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerId);
        dest.writeString(text);
        dest.writeString(value);
    }

    public static final Creator<AnswerResponseObject> CREATOR = new Creator<AnswerResponseObject>() {

        @Override
        public AnswerResponseObject[] newArray(int size) {
            return new AnswerResponseObject[size];
        }

        @Override
        public AnswerResponseObject createFromParcel(Parcel in) {
            return new AnswerResponseObject(in);
        }
    };
}
