package com.cyvinex.consumerscan.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One step of the question sequence in question_sequence. The columns are read and written
 * through the public fields; only CalledBy goes through an accessor pair. Boxed Integer fields
 * keep SQL NULL apart from 0.
 */
@Entity(tableName = "question_sequence")
public class DbQuestions {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "Qname")
    public String qName;

    @ColumnInfo(name = "Qtype")
    public Integer qType;

    @ColumnInfo(name = "CalledByQType")
    public Integer calledByQType;

    @ColumnInfo(name = "CalledByPrioLevel")
    public Integer calledByPrioLevel;

    @ColumnInfo(name = "QuestionListCurrentDoneCount")
    public Integer questionListCurrentDoneCount;

    @ColumnInfo(name = "QuestionListCurrentMaxCount")
    public Integer questionListCurrentMaxCount;

    @ColumnInfo(name = "QuestionListProgressbarActiveName")
    public String questionListProgressbarActiveName;

    @ColumnInfo(name = "QuestionListProgressbarDoneCount")
    public Integer questionListProgressbarDoneCount;

    @ColumnInfo(name = "QuestionListProgressbarMaxCount")
    public Integer questionListProgressbarMaxCount;

    @ColumnInfo(name = "ReduxObjectAtEnd")
    public String reduxObjectAtEnd;

    @ColumnInfo(name = "WebServiceResponse")
    public String webServiceResponse;

    @ColumnInfo(name = "WebServiceFailed")
    public Integer webServiceFailed;

    @ColumnInfo(name = "ActiveQuestionLists")
    public String activeQuestionLists;

    @ColumnInfo(name = "SubmitAnswerInput")
    public String submitAnswerInput;

    @ColumnInfo(name = "Output1SubQuest")
    public String output1SubQuest;

    @ColumnInfo(name = "Output2QuestList")
    public String output2QuestList;

    @ColumnInfo(name = "Output3NextQuest")
    public String output3NextQuest;

    @ColumnInfo(name = "OutputHighestPrioLevel")
    public Integer outputHighestPrioLevel;

    @ColumnInfo(name = "OutputLowestPrioLevel")
    public Integer outputLowestPrioLevel;

    @ColumnInfo(name = "CalledBy")
    private String calledBy;

    public DbQuestions() {
    }

    public String getCalledBy() {
        return calledBy;
    }

    public void setCalledBy(String calledBy) {
        this.calledBy = calledBy;
    }
}
