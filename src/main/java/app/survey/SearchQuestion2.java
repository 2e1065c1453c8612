/*
 * Carries the state of a tree search question: the question name and type, the search term and
 * level, the path walked through the tree, the TreeListResult hits, the caller's name, question
 * type and priority level, progress data, and the names of questions to persist. It is filled
 * through setters, mapped to capitalized JSON keys by Gson, and moved between components as a
 * Parcelable whose eleven values are read back in writeToParcel's order.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.cyvinex.consumerscan.model.treelist.TreeListResult;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestion2 implements Parcelable {
    public static final Parcelable.Creator<SearchQuestion2> CREATOR = new Parcelable.Creator<SearchQuestion2>() {
        @Override
        public SearchQuestion2 createFromParcel(Parcel in) {
            // The new instance's initializers give empty result and treePath lists, which readList
            // then fills in place.
            SearchQuestion2 instance = new SearchQuestion2();
            instance.questionName = (String) in.readValue(String.class.getClassLoader());
            in.readList(instance.result, TreeListResult.class.getClassLoader());
            in.readList(instance.treePath, String.class.getClassLoader());
            instance.searchTerm = (String) in.readValue(String.class.getClassLoader());
            instance.searchLevel = (String) in.readValue(String.class.getClassLoader());
            instance.calledBy = (String) in.readValue(String.class.getClassLoader());
            instance.calledByQType = (String) in.readValue(String.class.getClassLoader());
            instance.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
            instance.qtype = (Integer) in.readValue(Integer.class.getClassLoader());
            instance.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            // readArrayList returns a new list, or null when null was written, so unlike result
            // and treePath this field needs no prior initializer.
            instance.persistQuestions = in.readArrayList(String.class.getClassLoader());
            return instance;
        }

        @Override
        public SearchQuestion2[] newArray(int size) {
            return new SearchQuestion2[size];
        }
    };
    @Expose @SerializedName("Result")
    private List<TreeListResult> result = new ArrayList<>();
    @Expose @SerializedName("TreePath")
    private List<String> treePath = new ArrayList<>();
    @Expose @SerializedName("OptionalAttributes")
    private QuestionProgress optionalAttributes;
    @Expose @SerializedName("SearchLevel")
    private String searchLevel;
    /**
     * A boxed Integer, so an absent Qtype stays null rather than becoming 0.
     */
    @Expose @SerializedName("Qtype")
    private Integer qtype;
    @Expose @SerializedName("QuestionName")
    private String questionName;
    @Expose @SerializedName("SearchTerm")
    private String searchTerm;
    @Expose @SerializedName("CalledBy")
    private String calledBy;
    /**
     * No setter exists for calledByQType; it is set only by Gson or by a Parcel read.
     */
    @Expose @SerializedName("CalledByQType")
    private String calledByQType;
    @Expose @SerializedName("CalledByPrioLevel")
    private String calledByPrioLevel;
    @Expose @SerializedName("PersistQuestions")
    private List<String> persistQuestions;

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public void setOptionalAttributes(QuestionProgress optionalAttributes) {
        this.optionalAttributes = optionalAttributes;
    }

    public void setPersistQuestions(List<String> persistQuestions) {
        this.persistQuestions = persistQuestions;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setResult(List<TreeListResult> result) {
        this.result = result;
    }

    public void setSearchLevel(String searchLevel) {
        this.searchLevel = searchLevel;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * Replaces the list; callers that keep the passed list can still change what gets parceled.
     */
    public void setTreePath(List<String> treePath) {
        this.treePath = treePath;
    }

    public void setQtype(Integer qtype) {
        this.qtype = qtype;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is questionName, result, treePath, searchTerm, searchLevel, calledBy,
        // calledByQType, calledByPrioLevel, qtype, optionalAttributes, persistQuestions.
        // createFromParcel reads the same eleven values in this sequence, and persistQuestions
        // uses writeList so that readArrayList can read it back.
        dest.writeValue(questionName);
        dest.writeList(result);
        dest.writeList(treePath);
        dest.writeValue(searchTerm);
        dest.writeValue(searchLevel);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qtype);
        dest.writeValue(optionalAttributes);
        dest.writeList(persistQuestions);
    }

}
