package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbDialogFile;
import com.cyvinex.consumerscan.db.model.DbQuestions;

import java.util.List;

/**
 * Room DAO for question_sequence, the log of question steps the React dialog writes and reads
 * (QuestionModule QueryDB1/2/3 use specificQuery1/2/3). Also carries one delete on dialogFiles.
 */
@Dao
public interface DbQuestionsDao {

    /**
     * An existing row with the same id is replaced; an id of 0 gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbQuestions dbQuestions);

    /**
     * Same as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void queryA(DbQuestions dbQuestions);

    /**
     * Deletes the dialogFiles row with this id.
     */
    @Delete
    void delete(DbDialogFile dialogFile);

    @Query("delete from question_sequence")
    void removeAllUsers();

    /**
     * Writes the outputs of the newest row and returns the number of changed rows: 1, or 0 on an
     * empty table. A null argument writes NULL.
     */
    @Query("UPDATE question_sequence SET  SubmitAnswerInput = :SubmitAnswerInput, Output1SubQuest = :Output1SubQuest, Output2QuestList = :Output2QuestList, Output3NextQuest = :Output3NextQuest, OutputHighestPrioLevel = :OutputHighestPrioLevel, OutputLowestPrioLevel = :OutputLowestPrioLevel, WebServiceFailed = :WebServiceFailed WHERE id = (SELECT id  FROM question_sequence  ORDER BY id DESC  LIMIT 1)")
    int specificQuery3(String SubmitAnswerInput, String Output1SubQuest, String Output2QuestList,
                       String Output3NextQuest, Integer OutputHighestPrioLevel,
                       Integer OutputLowestPrioLevel, Integer WebServiceFailed);

    /**
     * Resets the newest row to the start question (next question "SelectPerson"); returns 0 or 1.
     */
    @Query("UPDATE question_sequence SET  SubmitAnswerInput = \"%7B%22QuestionName%22:%22Start%22%7D\", Output1SubQuest = \"\", Output2QuestList = \"\", Output3NextQuest = \"SelectPerson\", OutputHighestPrioLevel = 3, OutputLowestPrioLevel = 3, WebServiceFailed = 0  WHERE id = (SELECT id  FROM question_sequence  ORDER BY id DESC  LIMIT 1)")
    int queryB();

    @Query("SELECT * FROM question_sequence")
    List<DbQuestions> getAllQuestions();

    /**
     * Reads question_sequence by id, despite the name. Null when no row has that id.
     */
    @Query("SELECT * FROM question_sequence where id = :id")
    DbQuestions getDialogFile(int id);

    /**
     * Newest row that still has an unanswered follow-up; only its id is filled. Null when none.
     */
    @Query("SELECT * FROM (SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output2QuestList as OutputNewQName,'2' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output2QuestList != '' AND Output2QuestList != '{return}' AND OutputHighestPrioLevel = 1 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 2) UNION SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output3NextQuest as OutputNewQName,'3' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output3NextQuest != \n"
            + "'' AND Output3NextQuest != '{return}' and OutputHighestPrioLevel = 1 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs  WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 3) UNION SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output3NextQuest as OutputNewQName,'3' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output3NextQuest != '' AND Output3NextQuest != '{return}' AND OutputHighestPrioLevel = 2 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 3)) as a order by a.id desc LIMIT 1\n")
    DbQuestions specificQuery1();

    /**
     * Newest Qtype 3 row with a nonzero OutputHighestPrioLevel and this QName; only id,
     * output3NextQuest and output1SubQuest are filled. Null when none.
     */
    @Query("SELECT id,Output3NextQuest,Output1SubQuest FROM question_sequence WHERE Qtype = 3 AND OutputHighestPrioLevel != 0 AND QName = :QName ORDER BY id DESC LIMIT 1")
    DbQuestions specificQuery2(String QName);
}
