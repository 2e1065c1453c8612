/*
 * Represents one question as delivered in JSON, with shared attributes, tree-list subtype
 * attributes, an answer input and optional attributes, and can travel either as a Serializable or
 * as a Parcelable. Gson maps each field from its @SerializedName key, and the JSON key
 * "SubtypeAttributes" lands in the field mSubtypeAttributesTreelist. For parcels, writeToParcel
 * and CREATOR.createFromParcel must handle the four nested objects in the same order: common,
 * subtype, answer input, optional.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionResponseModel implements Serializable, Parcelable {
    /**
     * Pinned so that Java serialization does not derive an ID from the shape of the class.
     * Changing it makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2134975894453507785L;

    @SerializedName("CommonAttributes")
    @Expose
    private CommonAttributes commonAttributes;
    @SerializedName("SubtypeAttributes")
    @Expose
    private SubtypeAttributesTreelist mSubtypeAttributesTreelist;
    @SerializedName("AnswerInput")
    @Expose
    private AnswerInputTreelist answerInput;

    /**
     * Written to the parcel through OptionalAttributes' own writeToParcel when writeValue sees it
     * as a Parcelable.
     */
    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;


    public AnswerInputTreelist getAnswerInput() {
        return answerInput;
    }

    public void setAnswerInput(AnswerInputTreelist answerInput) {
        this.answerInput = answerInput;
    }

    public CommonAttributes getCommonAttributes() {
        return commonAttributes;
    }

    public void setCommonAttributes(CommonAttributes commonAttributes) {
        this.commonAttributes = commonAttributes;
    }

    public SubtypeAttributesTreelist getSubtypeAttributesTreelist() {
        return mSubtypeAttributesTreelist;
    }

    public void setSubtypeAttributesTreelist(SubtypeAttributesTreelist subtypeAttributesTreelist) {
        this.mSubtypeAttributesTreelist = subtypeAttributesTreelist;
    }

    public OptionalAttributes getOptionalAttributes() {
        return optionalAttributes;
    }

    public void setOptionalAttributes(OptionalAttributes optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(commonAttributes);
        dest.writeValue(mSubtypeAttributesTreelist);
        dest.writeValue(answerInput);
        dest.writeValue(optionalAttributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QuestionResponseModel> CREATOR = new Parcelable.Creator<QuestionResponseModel>() {
        @Override
        public QuestionResponseModel createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and fills the private fields directly.
            // Each readValue passes the target class's loader so the nested object can be rebuilt,
            // and the read sequence has to stay aligned with writeToParcel.
            QuestionResponseModel model = new QuestionResponseModel();
            model.commonAttributes = (CommonAttributes) source.readValue(CommonAttributes.class.getClassLoader());
            model.mSubtypeAttributesTreelist = (SubtypeAttributesTreelist) source.readValue(SubtypeAttributesTreelist.class.getClassLoader());
            model.answerInput = (AnswerInputTreelist) source.readValue(AnswerInputTreelist.class.getClassLoader());
            model.optionalAttributes = (OptionalAttributes) source.readValue(OptionalAttributes.class.getClassLoader());
            return model;

        }

        @Override
        public QuestionResponseModel[] newArray(int size) {
            return new QuestionResponseModel[size];
        }
    };
}
