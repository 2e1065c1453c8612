/*
 * Holds one survey answer option, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. Identity depends only on answerId, and sorting
 * depends on Order. select is a mutable flag that callers set.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Answer implements Parcelable,Comparator<Answer>,Comparable<Answer>{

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
private String newValue="default";
@SerializedName("Order")
@Expose
private Integer order;
@SerializedName("Icon")
@Expose
private String icon;

@SerializedName("icon_bk")
@Expose
private String iconBk;

boolean select;
    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing the order in one
     * place without the other shifts every later field.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            Answer answer =new Answer();
            answer.answerId = (String) in.readValue(String.class.getClassLoader());
            answer.resultValue= (String) in.readValue(String.class.getClassLoader());
            answer.resultText= (String) in.readValue(String.class.getClassLoader());
            answer.newValue= (String) in.readValue(String.class.getClassLoader());
            answer.order= (Integer) in.readValue(Integer.class.getClassLoader());
            answer.icon= (String) in.readValue(String.class.getClassLoader());
            answer.iconBk= (String) in.readValue(String.class.getClassLoader());

            return answer;
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
        }

public void setSelect(boolean select) {
        this.select = select;
        }

@Override
public int describeContents() {
        return 0;
        }

@Override
public boolean equals(Object o) {
        // TextUtils.equals handles null, so two answers that both lack an id are equal.
        return o instanceof Answer && TextUtils.equals(((Answer)o).getAnswerId(),
        getAnswerId());
        }

@Override
public int hashCode() {
        // Stays consistent with equals: the result is 7 * 17 = 119 plus the id's hash, or just 119
        // for a null id.
        int result = 7;
        return result
        * 17 + (getAnswerId() != null
        ? getAnswerId()
        .hashCode()
        : 0);
        }

@Override
public int compare(Answer o1,Answer o2){
        // Both orders are unboxed, so each must be non-null. For example, orders 2 and 5 give -3,
        // so the answer with order 2 sorts first.
        return (o1.getOrder()-o2.getOrder());
        }

@Override
public int compareTo(Answer answer){
        // Uses the same subtraction as compare, so sorting with either one gives the same result.
        return this.getOrder()-answer.getOrder();
        }

public String getAnswerId(){
        return answerId;
        }

public String getIcon(){
        return icon;
        }

@Override
public String toString(){
        return "Answer{"+
        "isSelect="+select+
        ", answerId='"+answerId+'\''+
        ", resultValue='"+resultValue+'\''+
        ", resultText='"+resultText+'\''+
        ", newValue='"+newValue+'\''+
        ", order="+order+
        ", icon='"+icon+'\''+
        ", iconBk='"+iconBk+'\''+
                '}';
        }

public Integer getOrder(){
        return order;
        }

public String getResultText(){
        return resultText;
        }

public String getResultValue(){
        return resultValue;
        }

@Override
public void writeToParcel(Parcel dest,int flags){
        // writeValue tags each value with its type, so null fields come back as null.
        dest.writeValue(answerId);
        dest.writeValue(resultValue);
        dest.writeValue(resultText);
        dest.writeValue(newValue);
        dest.writeValue(order);
        dest.writeValue(icon);
        dest.writeValue(iconBk);
        }

public boolean isSelect(){
        return select;
        }

public void setAnswerId(String answerId){
        this.answerId=answerId;
        }

public void setResultText(String resultText){
        this.resultText=resultText;
        }
}
