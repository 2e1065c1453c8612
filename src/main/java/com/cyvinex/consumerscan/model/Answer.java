/*
 * Holds one answer choice that Gson reads from JSON and that travels between Android components as
 * a Parcelable. Identity comes only from answerId: equals and hashCode both use it, so two answers
 * with the same id but different text or order are equal and collapse into one entry in a HashSet.
 * Ordering comes only from order, through both compareTo and compare, so sorting needs every order
 * to be non-null. A selection flag sits beside the serialized fields but is neither annotated nor
 * parcelled.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Answer implements Parcelable, Comparator<Answer>, Comparable<Answer> {

    @SerializedName("AnswerId")
    @Expose
    private String answerId;
    @SerializedName("ResultValue")
    @Expose
    private String resultValue;
    @SerializedName("ResultText")
    @Expose
    private String resultText;
    @SerializedName("NewValue")
    @Expose
    private String newValue = "default";
    @SerializedName("Order")
    @Expose
    private Integer order;
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("icon_bk")
    @Expose
    private String iconBk;

    boolean isSelect;

    public String getIconBk() {
        return iconBk;
    }

    public void setIconBk(String iconBk) {
        this.iconBk = iconBk;
    }

    public Answer(){}

    public Answer(String answerId,
                  String resultText,
                  Integer order){
        setAnswerId(answerId);
        setResultText(resultText);
        setOrder(order);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven values are written in a fixed order, and createFromParcel reads them back in
        // that same order; adding or moving a field means changing both.
        dest.writeValue(answerId);
        dest.writeValue(resultValue);
        dest.writeValue(resultText);
        dest.writeValue(newValue);
        dest.writeValue(order);
        dest.writeValue(icon);
        dest.writeValue(iconBk);
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            Answer answer = new Answer();
            answer.answerId = (String) in.readValue(String.class.getClassLoader());
            answer.resultValue = (String) in.readValue(String.class.getClassLoader());
            answer.resultText = (String) in.readValue(String.class.getClassLoader());
            answer.newValue = (String) in.readValue(String.class.getClassLoader());
            answer.order = (Integer) in.readValue(Integer.class.getClassLoader());
            answer.icon = (String) in.readValue(String.class.getClassLoader());
            answer.iconBk = (String) in.readValue(String.class.getClassLoader());
            return answer;
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int compare(Answer answer1, Answer answer2){
        // Subtracts the two orders, so order 2 against 5 gives -3 and the first answer sorts
        // earlier. A null order throws NullPointerException on unboxing.
        return answer1.getOrder() - answer2.getOrder();
    }

    @Override
    public boolean equals(Object obj)
    {
        // TextUtils.equals treats two null ids as equal, so two answers without ids are equal to
        // each other.
        return obj instanceof Answer && TextUtils.equals(((Answer) obj).getAnswerId(), this.getAnswerId());
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Only answerId feeds the hash, which keeps it consistent with equals; for example, a null
        // id yields 17 * 7 = 119.
        hash = 17 * hash + (getAnswerId() != null ? getAnswerId().hashCode() : 0);

        return hash;
    }

    @Override
    public String toString() {
        return answerId + "  ";
    }

    @Override
    public int compareTo(Answer another) {
        return getOrder() - another.getOrder();
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
