/*
 * Binds the CommonAttributes, Buttons, AnswerInput and OptionalAttributes keys of a JSON object to
 * four fields through Gson and lets the object be written to and rebuilt from an Android Parcel.
 * Here the answer input is the first entry written and read, ahead of the common attributes, and
 * both directions have to keep that order. There is no answers list; the buttons list is the only
 * collection carried through the parcel.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetQuestionScanQrCode implements Parcelable {

    @Expose
    @SerializedName("CommonAttributes")
    private CommonAttributes commonAttributes;


    /**
     * Created empty up front because createFromParcel adds to it with readList rather than
     * assigning a list.
     */
    @Expose
    @SerializedName("Buttons")
    private ArrayList<Button> buttons = new ArrayList<>();


    @Expose
    @SerializedName("AnswerInput")
    private AnswerInputScanQrCode answerInputScanQrCode;

    @Expose
    @SerializedName("OptionalAttributes")
    private OptionalAttributes optionalAttributes;


    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public AnswerInputScanQrCode getAnswerInputScanQrCode() {
        return answerInputScanQrCode;
    }

    public void setAnswerInputScanArticle(AnswerInputScanQrCode answerInputScanQrCode) {
        this.answerInputScanQrCode = answerInputScanQrCode;
    }


    public static final Creator<GetQuestionScanQrCode> CREATOR = new Parcelable.Creator<GetQuestionScanQrCode>() {
        @Override
        public GetQuestionScanQrCode createFromParcel(Parcel in) {
            // The no-argument constructor supplies the empty buttons list that readList needs.
            GetQuestionScanQrCode code = new GetQuestionScanQrCode();
            // First entry in the parcel, matching the first writeValue in writeToParcel; a null
            // answer input is read back as null.
            code.answerInputScanQrCode = (AnswerInputScanQrCode) in.readValue(AnswerInputScanQrCode.class.getClassLoader());
            code.commonAttributes = (CommonAttributes) in.readValue(CommonAttributes.class.getClassLoader());
            in.readList(code.buttons, Button.class.getClassLoader());
            code.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return code;
        }

        @Override
        public GetQuestionScanQrCode[] newArray(int size) {
            return new GetQuestionScanQrCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and list encoding as createFromParcel reads them
        dest.writeValue(answerInputScanQrCode);
        dest.writeValue(commonAttributes);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);
    }
}
