/*
 * Describes a call to a question: the question name and type, who called it and at what priority
 * level, a list of ItemlistResult items, the names of questions to persist, and a picture list.
 * Callers fill it through setters, Gson maps it to capitalized JSON keys, and it also travels as a
 * Parcelable. The Parcel constructor reads seven values in the same order writeToParcel writes
 * them.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.ItemlistResult;

import java.util.ArrayList;
import java.util.List;

public class QuestionCall implements Parcelable
{
    public static final Creator<QuestionCall> CREATOR = new Creator<QuestionCall>()
    {
        @Override
        public QuestionCall createFromParcel(Parcel in)
        {
            return new QuestionCall(in);
        }

        @Override
        public QuestionCall[] newArray(int size)
        {
            return new QuestionCall[size];
        }
    };
    @Expose @SerializedName("CalledBy")
    private String calledBy;
    @Expose @SerializedName("Result")
    private ArrayList<ItemlistResult> result = new ArrayList<>();
    @Expose @SerializedName("PersistQuestions")
    private List<String> persistQuestions;
    @Expose @SerializedName("QuestionName")
    private String questionName;
    @Expose @SerializedName("Qtype")
    private Integer qtype;
    @Expose @SerializedName("CalledByPrioLevel")
    private String calledByPrioLevel;
    @Expose
    @SerializedName("Pictures")
    private PictureList pictures;

    /**
     * Field initializers run before this body, so result is already an empty ArrayList when
     * readList appends to it.
     */
    protected QuestionCall(Parcel in)
    {
        this.questionName = (String) in.readValue(String.class.getClassLoader());
        this.pictures = (PictureList) in.readValue(PictureList.class.getClassLoader());
        this.calledBy = (String) in.readValue(String.class.getClassLoader());
        this.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        this.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
        in.readList(this.result, ItemlistResult.class.getClassLoader());
        // persistQuestions has no initializer, so a fresh list is created here for readList to
        // fill.
        this.persistQuestions = new ArrayList<>();
        in.readList(this.persistQuestions, String.class.getClassLoader());
    }

    public void setCalledBy(String calledBy)
    {
        this.calledBy = calledBy;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel)
    {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public ArrayList<ItemlistResult> getResult()
    {
        return result;
    }

    /**
     * Replaces the reference; the list passed in is the one that is later parceled and returned by
     * getResult.
     */
    public void setResult(ArrayList<ItemlistResult> result)
    {
        this.result = result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setPersistQuestions(List<String> persistQuestions)
    {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName)
    {
        this.questionName = questionName;
    }

    public void setQtype(Integer qtype)
    {
        this.qtype = qtype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The sequence questionName, pictures, calledBy, calledByPrioLevel, qtype, result,
        // persistQuestions must stay aligned with the Parcel constructor.
        dest.writeValue(this.questionName);
        dest.writeValue(this.pictures);
        dest.writeValue(this.calledBy);
        dest.writeValue(this.calledByPrioLevel);
        dest.writeValue(this.qtype);
        dest.writeList(this.result);
        dest.writeList(this.persistQuestions);
    }

    /**
     * Public no-argument constructor for building a call with setters and for Gson; it keeps
     * result as an empty list.
     */
    public QuestionCall()
    {
    }
}
