/*
 * Holds a tree-list answer input as Gson reads it from JSON, with each key set by @SerializedName,
 * and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the nine fields in one fixed sequence: the two lists first, then seven
 * boxed values. The two must be changed together. CREATOR is the entry point Android uses to
 * rebuild an instance, and it delegates to that constructor. Fields stay null when the JSON omits
 * them, except treepath, which starts as an empty list.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvinex.consumerscan.model.treelist.TreeListResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnswerInputTreelist implements Parcelable {

    @SerializedName("Result")
    @Expose
    private ArrayList<TreeListResult> result = null;

    @SerializedName("TreePath")
    @Expose
    private List<String> treepath = new ArrayList<String>();

    @SerializedName("QuestionName")
    @Expose
    private String questionName;

    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;

    @SerializedName("ButtonID")
    @Expose
    private String buttonID;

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
     * Boxed, so an absent Qtype stays null rather than becoming 0. writeValue and readValue carry
     * that null through the parcel unchanged.
     */
    @SerializedName("Qtype")
    @Expose
    private Integer qType;


    public ArrayList<TreeListResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<TreeListResult> result) {
        this.result = result;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }

    public String getCalledByPrioLevel() {
        return calledByPrioLevel;
    }

    public void setCalledByPrioLevel(String calledByPrioLevel) {
        this.calledByPrioLevel = calledByPrioLevel;
    }

    public Integer getqType() {
        return qType;
    }

    public void setqType(Integer qType) {
        this.qType = qType;
    }

    public List<String> getTreepath() {
        return treepath;
    }

    public void setTreepath(List<String> treepath) {
        this.treepath = treepath;
    }


    /**
     * Android looks this field up by name when unparcelling. newArray lets it allocate typed
     * arrays of instances.
     */
    public static final Parcelable.Creator<AnswerInputTreelist> CREATOR = new Creator<AnswerInputTreelist>() {
        @SuppressWarnings({
                "unchecked"
        })
        public AnswerInputTreelist createFromParcel(Parcel in) {
            return new AnswerInputTreelist(in);
        }

        public AnswerInputTreelist[] newArray(int size) {
            return (new AnswerInputTreelist[size]);
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes: Result, TreePath, then the seven scalars. A
     * null list written by writeList comes back here as an empty list, because readList only
     * appends to the list it is given and adds nothing in that case.
     */
    protected AnswerInputTreelist(Parcel in) {
        // readList needs a target list to add the entries to
        this.result = new ArrayList<TreeListResult>();
        in.readList(this.result, (TreeListResult.class.getClassLoader()));
        in.readList(this.treepath, (java.lang.String.class.getClassLoader()));
        this.questionName = ((String) in.readValue((String.class.getClassLoader())));
        this.searchTerm = ((String) in.readValue((String.class.getClassLoader())));
        this.buttonID = ((String) in.readValue((String.class.getClassLoader())));
        this.calledBy = ((String) in.readValue((String.class.getClassLoader())));
        this.calledByPrioLevel = ((String) in.readValue((String.class.getClassLoader())));
        this.inputFieldUsed = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.qType = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * Leaves result null and treepath empty. The setters or a JSON parser fill in the rest.
     */
    public AnswerInputTreelist() {

    }

    /**
     * Each scalar goes out through writeValue, which tags its type, so null strings, the Boolean
     * and the Integer survive the round trip. Reordering these lines without reordering the Parcel
     * constructor would load values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(result);
        dest.writeList(treepath);
        dest.writeValue(questionName);
        dest.writeValue(searchTerm);
        dest.writeValue(buttonID);
        dest.writeValue(calledBy);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(inputFieldUsed);
        dest.writeValue(qType);

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
