/*
 * Describes a survey question's name, what called it and at what priority level, whether it is
 * silent, and its type. Gson maps it from JSON keys, and it is made Parcelable through a protected
 * constructor that CREATOR calls.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionInfo implements Parcelable{


@SerializedName("QuestionName")
@Expose
private String questionName;
@SerializedName("CalledBy")
@Expose
private String calledBy;
@SerializedName("CalledByPrioLevel")
@Expose
private String calledByPrioLevel;
@SerializedName("SilentQuestion")
@Expose
private Boolean silentQuestion;

@SerializedName("Qtype")
@Expose
private Integer qtype;

@SerializedName("QuestionListLastDoneQName")
@Expose
private  String questionListLastDoneQName;

public static final Parcelable.Creator<QuestionInfo> CREATOR = new Parcelable.Creator<QuestionInfo>(){
    @Override
    public QuestionInfo createFromParcel(Parcel source){
        return new QuestionInfo(source);
    }

    @Override
    public QuestionInfo[] newArray(int size){
        return new QuestionInfo[size];
    }
};

/**
 * A public no-argument constructor for Gson and for callers.
 */
public QuestionInfo(){
}

protected QuestionInfo(Parcel in){
    this.questionName=(String)in.readValue(String.class.getClassLoader());
    this.calledBy=(String)in.readValue(String.class.getClassLoader());
    this.calledByPrioLevel=(String)in.readValue(String.class.getClassLoader());
    // silentQuestion and qtype stay boxed, so a missing value comes back as null rather than false
    // or 0.
    this.silentQuestion=(Boolean)in.readValue(Boolean.class.getClassLoader());
    // The parcel order differs from the declaration order: questionListLastDoneQName comes before
    // qtype. writeToParcel uses the same order, so the two must change together.
    this.questionListLastDoneQName=(String)in.readValue(String.class.getClassLoader());
    this.qtype=(Integer)in.readValue(Integer.class.getClassLoader());
}

public String getCalledBy(){
    return calledBy;
}

public String getCalledByPrioLevel(){
    return calledByPrioLevel;
}

public String getQuestionName(){
    return questionName;
}

public Boolean getSilentQuestion(){
    return silentQuestion;
}

@Override
public int describeContents(){
    return 0;
}

public Integer getQtype(){
    return qtype;
}

@Override
public void writeToParcel(Parcel dest,int flags){
    dest.writeValue(questionName);
    dest.writeValue(calledBy);
    dest.writeValue(calledByPrioLevel);
    dest.writeValue(silentQuestion);
    dest.writeValue(questionListLastDoneQName);
    dest.writeValue(qtype);
}
}
