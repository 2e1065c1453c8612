/*
 * Holds one submitted answer made only of single values: a question name, a checkbox id, a result
 * value, a button id, three caller strings, an integer type and optional attributes. Gson
 * annotations map each field to a capitalised JSON key. There are no lists, so writeToParcel
 * stores every field with writeValue, and CREATOR reads each one back with readValue in the same
 * sequence. Null fields therefore stay null after a round trip.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitAnswerMessageArticle implements Parcelable {

    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("CheckboxID")
    @Expose
    private String checkboxID;
    @SerializedName("ResultValue")
    @Expose
    private String resultValue;
    @SerializedName("ButtonID")
    @Expose
    private String buttonID;

    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByQType")
    @Expose
    private String calledByQType;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;

    /**
     * Boxed Integer rather than int, so a missing type can be represented as null in JSON and
     * through the Parcel.
     */
    @SerializedName("Qtype")
    @Expose
    private Integer qType;
    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getCheckboxID() {
        return checkboxID;
    }

    public void setCheckboxID(String checkBoxId) {
        this.checkboxID = checkBoxId;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getButtonID() {
        return buttonID;
    }

    public void setButtonID(String buttonId) {
        this.buttonID = buttonId;
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public String getCalledByQType() {
        return calledByQType;
    }

    public void setCalledByQType(String calledByQType) {
        this.calledByQType = calledByQType;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public Integer getqType() {
        return qType;
    }

    public void setqType(Integer qType) {
        this.qType = qType;
    }

    /**
     * Creates an empty instance and fills its private fields straight from the Parcel. Each
     * readValue call must line up with the matching writeValue call in writeToParcel.
     */
    public static final Creator<SubmitAnswerMessageArticle> CREATOR = new Parcelable.Creator<SubmitAnswerMessageArticle>() {
        @Override
        public SubmitAnswerMessageArticle createFromParcel(Parcel source) {
            SubmitAnswerMessageArticle instance = new SubmitAnswerMessageArticle();
            instance.questionName = ((String) source.readValue((String.class.getClassLoader())));
            instance.checkboxID = ((String) source.readValue((String.class.getClassLoader())));
            instance.resultValue = ((String) source.readValue((String.class.getClassLoader())));
            instance.buttonID = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledBy = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByQType = ((String) source.readValue((String.class.getClassLoader())));
            instance.calledByPrioLevel = ((String) source.readValue((String.class.getClassLoader())));
            instance.qType = ((Integer) source.readValue((Integer.class.getClassLoader())));
            instance.optionalAttributes = ((OptionalAttributes) source.readValue((OptionalAttributes.class.getClassLoader())));
            return instance;
        }

        @Override
        public SubmitAnswerMessageArticle[] newArray(int size) {
            return (new SubmitAnswerMessageArticle[size]);
        }
    };

    /**
     * Returns 0, meaning none of the written values is flagged as a special object such as a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the Parcel layout. For example, checkboxID is the second value written,
     * so createFromParcel must read it second. Swapping it with resultValue in only one method
     * would silently exchange the two strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.questionName);
        dest.writeValue(this.checkboxID);
        dest.writeValue(this.resultValue);
        dest.writeValue(this.buttonID);
        dest.writeValue(this.calledBy);
        dest.writeValue(this.calledByQType);
        dest.writeValue(this.calledByPrioLevel);
        dest.writeValue(this.qType);
        // writeValue handles this object only when its runtime type is one Parcel supports, such
        // as a Parcelable or Serializable. Otherwise it throws, while null is written as a null
        // tag.
        dest.writeValue(this.optionalAttributes);
    }
}
