/*
 * Holds the outcome of a search-style question parsed from JSON: button, calling question and its
 * priority level, input-field flag, a list of TreeListResult entries, question name, search term,
 * Qtype, a tree path of strings and the PersistQuestions list. It is Parcelable. Its Parcel
 * constructor reads the ten fields in the order writeToParcel writes them, with three lists placed
 * between the scalar values. CREATOR forwards to that constructor.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.cyvinex.consumerscan.model.treelist.TreeListResult;

public class SearchResult implements Parcelable{

    @SerializedName("ButtonID")
    @Expose
    private String buttonId;
    @SerializedName("CalledBy")
    @Expose
    private String calledBy;
    @SerializedName("CalledByPrioLevel")
    @Expose
    private String calledByPrioLevel;
    @SerializedName("InputFieldUsed")
    @Expose
    private Boolean inputFieldUsed;
    /**
     * Null after Gson parsing when the Result key is missing; an instance built from a Parcel
     * always gets a fresh list here.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<TreeListResult> result = null;
    @SerializedName("QuestionName")
    @Expose
    private String questionName;
    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;
    @SerializedName("Qtype")
    @Expose
    private Integer qType;
    /**
     * Initialized empty, so JSON without a TreePath key still gives a non-null list, and the
     * Parcel constructor can append to it without creating one.
     */
    @SerializedName("TreePath")
    @Expose
    private List<String> treePath = new ArrayList<String>();
    @SerializedName("PersistQuestions")
    @Expose
    private List<String> persistQuestions;

    protected SearchResult(Parcel in) {
        buttonId = (String) in.readValue(String.class.getClassLoader());
        calledBy = (String) in.readValue(String.class.getClassLoader());
        calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
        inputFieldUsed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        result = new ArrayList<>();
        in.readList(result, TreeListResult.class.getClassLoader());
        questionName = (String) in.readValue(String.class.getClassLoader());
        searchTerm = (String) in.readValue(String.class.getClassLoader());
        qType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Appends into the list made by the field initializer, which runs before this constructor
        // body.
        in.readList(treePath, String.class.getClassLoader());
        persistQuestions = new ArrayList<>();
        in.readList(persistQuestions, String.class.getClassLoader());
    }

    /**
     * Gson uses this constructor, so before parsing only treePath is non-null.
     */
    public SearchResult() {

    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    public String getCalledBy() {
        return calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public List<String> getPersistQuestions() {
        return persistQuestions;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getTreePath() {
        return treePath;
    }

    public Integer getQtype() {
        return qType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(buttonId);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeList(result);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(qType);
        dest.writeList(treePath);
        dest.writeList(persistQuestions);
    }
}
