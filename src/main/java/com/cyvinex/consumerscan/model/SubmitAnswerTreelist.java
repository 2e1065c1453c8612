/*
 * Holds a tree-list answer: the question name, a TreeListResult list, the search term and level,
 * the caller with its question type and priority, a tree path of strings, OptionalAttributes and
 * qType. Gson maps each field to the key in its @SerializedName, and the class moves between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one order
 * of ten values: questionName, result, treepath, the five strings, qType, optionalAttributes. That
 * order differs from the declaration order, and changing one side without the other shifts every
 * later value onto the wrong field.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvinex.consumerscan.model.treelist.TreeListResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubmitAnswerTreelist implements Parcelable {

    public static final String QUESTIONNAME = "QuestionName";

    public static final String SEARCHTERM = "SearchTerm";

    public static final String SEARCHCODE = "SearchCode";

    @SerializedName("QuestionName")
    @Expose
    private String questionName;

    /**
     * Starts as an empty list, and createFromParcel depends on that because readList appends to an
     * existing list rather than replacing it.
     */
    @SerializedName("Result")
    @Expose
    private List<TreeListResult> result = new ArrayList<TreeListResult>();

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    @SerializedName("SearchTerm")
    @Expose
    private String searchTerm;

    @SerializedName("SearchLevel")
    @Expose
    private String searchLevel;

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
     * Same rule as result: this empty list is where createFromParcel puts the parcelled path
     * strings, in the order they were written.
     */
    @SerializedName("TreePath")
    @Expose
    private List<String> treepath = new ArrayList<String>();

    @SerializedName("OptionalAttributes")
    @Expose
    private OptionalAttributes optionalAttributes;

    @SerializedName("Qtype")
    @Expose
    private Integer qType;


    public List<TreeListResult> getResult() {
        return result;
    }

    /**
     * Stores the reference as given, so the next writeToParcel writes whatever that list holds at
     * that moment.
     */
    public void setResult(List<TreeListResult> result) {
        this.result = result;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchLevel() {
        return searchLevel;
    }

    public void setSearchLevel(String searchLevel) {
        this.searchLevel = searchLevel;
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

    public List<String> getTreepath() {
        return treepath;
    }

    public void setTreepath(List<String> treepath) {
        this.treepath = treepath;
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


    public SubmitAnswerTreelist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two lists go right after questionName, qType and optionalAttributes go last, and the
     * five strings sit between them; createFromParcel reads them back in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionName);
        dest.writeList(result);
        dest.writeList(treepath);
        dest.writeValue(searchTerm);
        dest.writeValue(searchLevel);
        dest.writeValue(calledBy);
        dest.writeValue(calledByQType);
        dest.writeValue(calledByPrioLevel);
        dest.writeValue(qType);
        dest.writeValue(optionalAttributes);
    }

    public static final Parcelable.Creator<SubmitAnswerTreelist> CREATOR = new Parcelable.Creator<SubmitAnswerTreelist>() {
        public SubmitAnswerTreelist createFromParcel(Parcel in) {

            // Built through the no-argument constructor, so result and treepath already exist as
            // empty lists before readList fills them. For example, an object parcelled with three
            // tree path entries and no search term comes back with three strings in treepath and a
            // null searchTerm.
            final SubmitAnswerTreelist submitAnswerTreelist = new SubmitAnswerTreelist();

            submitAnswerTreelist.questionName = (String) in.readValue(String.class.getClassLoader());
            in.readList(submitAnswerTreelist.result, TreeListResult.class.getClassLoader());
            in.readList(submitAnswerTreelist.treepath, String.class.getClassLoader());
            submitAnswerTreelist.searchTerm = (String) in.readValue(String.class.getClassLoader());
            submitAnswerTreelist.searchLevel = (String) in.readValue(String.class.getClassLoader());
            submitAnswerTreelist.calledBy = (String) in.readValue(String.class.getClassLoader());
            submitAnswerTreelist.calledByQType = (String) in.readValue(String.class.getClassLoader());
            submitAnswerTreelist.calledByPrioLevel = (String) in.readValue(String.class.getClassLoader());
            submitAnswerTreelist.qType = (Integer) in.readValue(Integer.class.getClassLoader());
            submitAnswerTreelist.optionalAttributes = (OptionalAttributes) in.readValue(OptionalAttributes.class.getClassLoader());
            return submitAnswerTreelist;
        }

        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // requires.
        public SubmitAnswerTreelist[] newArray(int size) {
            return new SubmitAnswerTreelist[size];
        }

    };
}
