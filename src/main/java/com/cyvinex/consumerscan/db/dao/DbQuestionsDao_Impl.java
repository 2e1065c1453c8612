/*
 * Stores and reads rows of the question_sequence table through a Room database and maps each row
 * to a DbQuestions object with twenty-one columns. Writes go through one insertion adapter that
 * replaces a row on an id conflict, one delete by id on dialogFiles, a full clear, and two updates
 * that rewrite the output columns of the row with the highest id. Reads return all rows, one row
 * by id, or a partly filled DbQuestions picked by a filtered query. Each write runs inside a
 * transaction on the shared RoomDatabase, and each shared prepared statement is acquired before
 * use and released afterwards so it can be reused.
 */
package com.cyvinex.consumerscan.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvinex.consumerscan.db.model.DbDialogFile;
import com.cyvinex.consumerscan.db.model.DbQuestions;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DbQuestionsDao_Impl implements DbQuestionsDao {
  // Database that every adapter and statement below is bound to; every transaction and query in
  // this class runs on it.
  private final RoomDatabase __db;

  // Declared without a type argument, so calls to insert are unchecked; its bind method fills
  // placeholders 1 to 21 in the column order of its INSERT text.
  private final EntityInsertionAdapter __insertionAdapterOfDbQuestions;

  // Deletes from dialogFiles, not from question_sequence, and matches on id alone.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbDialogFile;

  // Empties question_sequence with no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllUsers;

  // Parameterised rewrite of seven columns on the newest row; specificQuery3 binds its seven
  // placeholders.
  private final SharedSQLiteStatement __preparedStmtOfSpecificQuery3;

  // Same rewrite as the field above, but with fixed literal values and no placeholders.
  private final SharedSQLiteStatement __preparedStmtOfQueryB;

  // Builds the adapters and shared statements once, so each DAO call only binds values and
  // executes.
  public DbQuestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbQuestions = new EntityInsertionAdapter<DbQuestions>(__db) {
      // INSERT OR REPLACE means a row with an existing id is replaced as a whole, so any field
      // left null on the object becomes NULL in the stored row.
      @Override
      public String createQuery() {
        // an id of 0 becomes NULL, so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `question_sequence`(`id`,`Qname`,`Qtype`,`CalledBy`,`CalledByQType`,`CalledByPrioLevel`,`QuestionListCurrentDoneCount`,`QuestionListCurrentMaxCount`,`QuestionListProgressbarActiveName`,`QuestionListProgressbarDoneCount`,`QuestionListProgressbarMaxCount`,`ReduxObjectAtEnd`,`WebServiceResponse`,`WebServiceFailed`,`ActiveQuestionLists`,`SubmitAnswerInput`,`Output1SubQuest`,`Output2QuestList`,`Output3NextQuest`,`OutputHighestPrioLevel`,`OutputLowestPrioLevel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbQuestions value) {
        // id is a primitive, so it is never null and needs no null check; any non-zero id that
        // already exists triggers the REPLACE path.
        stmt.bindLong(1, value.id);
        // Each nullable field is tested first, because a null value is written with bindNull, and
        // unboxing a null Integer for bindLong would throw.
        if (value.qName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.qName);
        }
        if (value.qType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.qType);
        }
        // CalledBy is read through its getter, while every other field is read directly.
        if (value.getCalledBy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCalledBy());
        }
        if (value.calledByQType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.calledByQType);
        }
        if (value.calledByPrioLevel == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.calledByPrioLevel);
        }
        if (value.questionListCurrentDoneCount == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.questionListCurrentDoneCount);
        }
        if (value.questionListCurrentMaxCount == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.questionListCurrentMaxCount);
        }
        if (value.questionListProgressbarActiveName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.questionListProgressbarActiveName);
        }
        if (value.questionListProgressbarDoneCount == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.questionListProgressbarDoneCount);
        }
        if (value.questionListProgressbarMaxCount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.questionListProgressbarMaxCount);
        }
        if (value.reduxObjectAtEnd == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.reduxObjectAtEnd);
        }
        if (value.webServiceResponse == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.webServiceResponse);
        }
        if (value.webServiceFailed == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.webServiceFailed);
        }
        if (value.activeQuestionLists == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.activeQuestionLists);
        }
        if (value.submitAnswerInput == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.submitAnswerInput);
        }
        if (value.output1SubQuest == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.output1SubQuest);
        }
        if (value.output2QuestList == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.output2QuestList);
        }
        if (value.output3NextQuest == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.output3NextQuest);
        }
        if (value.outputHighestPrioLevel == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.outputHighestPrioLevel);
        }
        if (value.outputLowestPrioLevel == null) {
          // Index 21 is the last placeholder, so the count of bound values must stay equal to the
          // twenty-one columns listed in the INSERT.
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.outputLowestPrioLevel);
        }
      }
    };
    this.__deletionAdapterOfDbDialogFile = new EntityDeletionOrUpdateAdapter<DbDialogFile>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the DbDialogFile is bound, so its other fields have no effect on which
        // row is removed.
        return "DELETE FROM `dialogFiles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDialogFile value) {
        // The id is bound as a long to the single placeholder of the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfRemoveAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in question_sequence is deleted in a single statement.
        final String _query = "delete from question_sequence";
        return _query;
      }
    };
    this.__preparedStmtOfSpecificQuery3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery selects the largest id, so only the most recently numbered row changes; on
        // an empty table the subquery yields NULL, id = NULL matches nothing, and 0 rows are
        // updated.
        final String _query = "UPDATE question_sequence SET  SubmitAnswerInput = ?, Output1SubQuest = ?, Output2QuestList = ?, Output3NextQuest = ?, OutputHighestPrioLevel = ?, OutputLowestPrioLevel = ?, WebServiceFailed = ? WHERE id = (SELECT id  FROM question_sequence  ORDER BY id DESC  LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfQueryB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets fixed values: a constant percent-encoded SubmitAnswerInput, empty Output1SubQuest
        // and Output2QuestList, Output3NextQuest of SelectPerson, both priority levels 3, and
        // WebServiceFailed 0, again only on the highest-id row.
        final String _query = "UPDATE question_sequence SET  SubmitAnswerInput = \"%7B%22QuestionName%22:%22Start%22%7D\", Output1SubQuest = \"\", Output2QuestList = \"\", Output3NextQuest = \"SelectPerson\", OutputHighestPrioLevel = 3, OutputLowestPrioLevel = 3, WebServiceFailed = 0  WHERE id = (SELECT id  FROM question_sequence  ORDER BY id DESC  LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(DbQuestions dbQuestions) {
    // The transaction makes the insert commit as one unit; if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbQuestions.insert(dbQuestions);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so that every beginTransaction is matched, even on failure; otherwise the
      // transaction would stay open on the connection.
      __db.endTransaction();
    }
  }

  @Override
  public void queryA(DbQuestions dbQuestions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbQuestions.insert(dbQuestions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DbDialogFile dialogFile) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; the count of removed rows is not returned to the
      // caller.
      __deletionAdapterOfDbDialogFile.handle(dialogFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllUsers() {
    // The statement is acquired before the transaction opens and released in finally after it
    // closes, so the shared statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllUsers.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded; callers cannot tell whether the table was already
      // empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllUsers.release(_stmt);
    }
  }

  // Returns the number of rows changed, which is 1 when the table has any row and 0 when it is
  // empty, because the WHERE clause matches at most the single highest id.
  @Override
  public int specificQuery3(String SubmitAnswerInput, String Output1SubQuest,
      String Output2QuestList, String Output3NextQuest, Integer OutputHighestPrioLevel,
      Integer OutputLowestPrioLevel, Integer WebServiceFailed) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSpecificQuery3.acquire();
    __db.beginTransaction();
    try {
      // The index is set before each bind and follows the placeholder order in the SQL: 1
      // SubmitAnswerInput, 2 Output1SubQuest, 3 Output2QuestList, 4 Output3NextQuest, 5
      // OutputHighestPrioLevel, 6 OutputLowestPrioLevel, 7 WebServiceFailed.
      int _argIndex = 1;
      if (SubmitAnswerInput == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, SubmitAnswerInput);
      }
      _argIndex = 2;
      if (Output1SubQuest == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Output1SubQuest);
      }
      _argIndex = 3;
      if (Output2QuestList == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Output2QuestList);
      }
      _argIndex = 4;
      if (Output3NextQuest == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Output3NextQuest);
      }
      _argIndex = 5;
      if (OutputHighestPrioLevel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // The Integer is unboxed only after the null check, so a null argument stores SQL NULL
        // instead of throwing.
        _stmt.bindLong(_argIndex, OutputHighestPrioLevel);
      }
      _argIndex = 6;
      if (OutputLowestPrioLevel == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, OutputLowestPrioLevel);
      }
      _argIndex = 7;
      if (WebServiceFailed == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, WebServiceFailed);
      }
      // The affected-row count is captured before commit and returned after endTransaction runs in
      // finally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement slot is freed only once the transaction is
      // closed.
      __preparedStmtOfSpecificQuery3.release(_stmt);
    }
  }

  @Override
  public int queryB() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfQueryB.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfQueryB.release(_stmt);
    }
  }

  @Override
  public List<DbQuestions> getAllQuestions() {
    // There is no ORDER BY, so the order of the returned list is whatever SQLite's scan produces
    // and is not guaranteed.
    final String _sql = "SELECT * FROM question_sequence";
    // Zero bind arguments; the pooled query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so a renamed column must also be renamed
      // here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQName = _cursor.getColumnIndexOrThrow("Qname");
      final int _cursorIndexOfQType = _cursor.getColumnIndexOrThrow("Qtype");
      final int _cursorIndexOfCalledBy = _cursor.getColumnIndexOrThrow("CalledBy");
      final int _cursorIndexOfCalledByQType = _cursor.getColumnIndexOrThrow("CalledByQType");
      final int _cursorIndexOfCalledByPrioLevel = _cursor.getColumnIndexOrThrow("CalledByPrioLevel");
      final int _cursorIndexOfQuestionListCurrentDoneCount = _cursor.getColumnIndexOrThrow("QuestionListCurrentDoneCount");
      final int _cursorIndexOfQuestionListCurrentMaxCount = _cursor.getColumnIndexOrThrow("QuestionListCurrentMaxCount");
      final int _cursorIndexOfQuestionListProgressbarActiveName = _cursor.getColumnIndexOrThrow("QuestionListProgressbarActiveName");
      final int _cursorIndexOfQuestionListProgressbarDoneCount = _cursor.getColumnIndexOrThrow("QuestionListProgressbarDoneCount");
      final int _cursorIndexOfQuestionListProgressbarMaxCount = _cursor.getColumnIndexOrThrow("QuestionListProgressbarMaxCount");
      final int _cursorIndexOfReduxObjectAtEnd = _cursor.getColumnIndexOrThrow("ReduxObjectAtEnd");
      final int _cursorIndexOfWebServiceResponse = _cursor.getColumnIndexOrThrow("WebServiceResponse");
      final int _cursorIndexOfWebServiceFailed = _cursor.getColumnIndexOrThrow("WebServiceFailed");
      final int _cursorIndexOfActiveQuestionLists = _cursor.getColumnIndexOrThrow("ActiveQuestionLists");
      final int _cursorIndexOfSubmitAnswerInput = _cursor.getColumnIndexOrThrow("SubmitAnswerInput");
      final int _cursorIndexOfOutput1SubQuest = _cursor.getColumnIndexOrThrow("Output1SubQuest");
      final int _cursorIndexOfOutput2QuestList = _cursor.getColumnIndexOrThrow("Output2QuestList");
      final int _cursorIndexOfOutput3NextQuest = _cursor.getColumnIndexOrThrow("Output3NextQuest");
      final int _cursorIndexOfOutputHighestPrioLevel = _cursor.getColumnIndexOrThrow("OutputHighestPrioLevel");
      final int _cursorIndexOfOutputLowestPrioLevel = _cursor.getColumnIndexOrThrow("OutputLowestPrioLevel");
      // The list is sized from the row count; an empty table gives an empty list, never null.
      final List<DbQuestions> _result = new ArrayList<DbQuestions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbQuestions _item;
        _item = new DbQuestions();
        // id is read with getInt and no null check because the field is primitive.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString already returns null for NULL, so string columns need no isNull test; integer
        // columns do, because getInt would turn NULL into 0.
        _item.qName = _cursor.getString(_cursorIndexOfQName);
        if (_cursor.isNull(_cursorIndexOfQType)) {
          _item.qType = null;
        } else {
          _item.qType = _cursor.getInt(_cursorIndexOfQType);
        }
        // CalledBy goes through its setter, matching the getter used when binding.
        _item.setCalledBy(_cursor.getString(_cursorIndexOfCalledBy));
        if (_cursor.isNull(_cursorIndexOfCalledByQType)) {
          _item.calledByQType = null;
        } else {
          _item.calledByQType = _cursor.getInt(_cursorIndexOfCalledByQType);
        }
        if (_cursor.isNull(_cursorIndexOfCalledByPrioLevel)) {
          _item.calledByPrioLevel = null;
        } else {
          _item.calledByPrioLevel = _cursor.getInt(_cursorIndexOfCalledByPrioLevel);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListCurrentDoneCount)) {
          _item.questionListCurrentDoneCount = null;
        } else {
          _item.questionListCurrentDoneCount = _cursor.getInt(_cursorIndexOfQuestionListCurrentDoneCount);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListCurrentMaxCount)) {
          _item.questionListCurrentMaxCount = null;
        } else {
          _item.questionListCurrentMaxCount = _cursor.getInt(_cursorIndexOfQuestionListCurrentMaxCount);
        }
        _item.questionListProgressbarActiveName = _cursor.getString(_cursorIndexOfQuestionListProgressbarActiveName);
        if (_cursor.isNull(_cursorIndexOfQuestionListProgressbarDoneCount)) {
          _item.questionListProgressbarDoneCount = null;
        } else {
          _item.questionListProgressbarDoneCount = _cursor.getInt(_cursorIndexOfQuestionListProgressbarDoneCount);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListProgressbarMaxCount)) {
          _item.questionListProgressbarMaxCount = null;
        } else {
          _item.questionListProgressbarMaxCount = _cursor.getInt(_cursorIndexOfQuestionListProgressbarMaxCount);
        }
        _item.reduxObjectAtEnd = _cursor.getString(_cursorIndexOfReduxObjectAtEnd);
        _item.webServiceResponse = _cursor.getString(_cursorIndexOfWebServiceResponse);
        if (_cursor.isNull(_cursorIndexOfWebServiceFailed)) {
          _item.webServiceFailed = null;
        } else {
          _item.webServiceFailed = _cursor.getInt(_cursorIndexOfWebServiceFailed);
        }
        _item.activeQuestionLists = _cursor.getString(_cursorIndexOfActiveQuestionLists);
        _item.submitAnswerInput = _cursor.getString(_cursorIndexOfSubmitAnswerInput);
        _item.output1SubQuest = _cursor.getString(_cursorIndexOfOutput1SubQuest);
        _item.output2QuestList = _cursor.getString(_cursorIndexOfOutput2QuestList);
        _item.output3NextQuest = _cursor.getString(_cursorIndexOfOutput3NextQuest);
        if (_cursor.isNull(_cursorIndexOfOutputHighestPrioLevel)) {
          _item.outputHighestPrioLevel = null;
        } else {
          _item.outputHighestPrioLevel = _cursor.getInt(_cursorIndexOfOutputHighestPrioLevel);
        }
        if (_cursor.isNull(_cursorIndexOfOutputLowestPrioLevel)) {
          _item.outputLowestPrioLevel = null;
        } else {
          _item.outputLowestPrioLevel = _cursor.getInt(_cursorIndexOfOutputLowestPrioLevel);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released in finally, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbQuestions getDialogFile(int id) {
    final String _sql = "SELECT * FROM question_sequence where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; it is a primitive, so there is no null case.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQName = _cursor.getColumnIndexOrThrow("Qname");
      final int _cursorIndexOfQType = _cursor.getColumnIndexOrThrow("Qtype");
      final int _cursorIndexOfCalledBy = _cursor.getColumnIndexOrThrow("CalledBy");
      final int _cursorIndexOfCalledByQType = _cursor.getColumnIndexOrThrow("CalledByQType");
      final int _cursorIndexOfCalledByPrioLevel = _cursor.getColumnIndexOrThrow("CalledByPrioLevel");
      final int _cursorIndexOfQuestionListCurrentDoneCount = _cursor.getColumnIndexOrThrow("QuestionListCurrentDoneCount");
      final int _cursorIndexOfQuestionListCurrentMaxCount = _cursor.getColumnIndexOrThrow("QuestionListCurrentMaxCount");
      final int _cursorIndexOfQuestionListProgressbarActiveName = _cursor.getColumnIndexOrThrow("QuestionListProgressbarActiveName");
      final int _cursorIndexOfQuestionListProgressbarDoneCount = _cursor.getColumnIndexOrThrow("QuestionListProgressbarDoneCount");
      final int _cursorIndexOfQuestionListProgressbarMaxCount = _cursor.getColumnIndexOrThrow("QuestionListProgressbarMaxCount");
      final int _cursorIndexOfReduxObjectAtEnd = _cursor.getColumnIndexOrThrow("ReduxObjectAtEnd");
      final int _cursorIndexOfWebServiceResponse = _cursor.getColumnIndexOrThrow("WebServiceResponse");
      final int _cursorIndexOfWebServiceFailed = _cursor.getColumnIndexOrThrow("WebServiceFailed");
      final int _cursorIndexOfActiveQuestionLists = _cursor.getColumnIndexOrThrow("ActiveQuestionLists");
      final int _cursorIndexOfSubmitAnswerInput = _cursor.getColumnIndexOrThrow("SubmitAnswerInput");
      final int _cursorIndexOfOutput1SubQuest = _cursor.getColumnIndexOrThrow("Output1SubQuest");
      final int _cursorIndexOfOutput2QuestList = _cursor.getColumnIndexOrThrow("Output2QuestList");
      final int _cursorIndexOfOutput3NextQuest = _cursor.getColumnIndexOrThrow("Output3NextQuest");
      final int _cursorIndexOfOutputHighestPrioLevel = _cursor.getColumnIndexOrThrow("OutputHighestPrioLevel");
      final int _cursorIndexOfOutputLowestPrioLevel = _cursor.getColumnIndexOrThrow("OutputLowestPrioLevel");
      final DbQuestions _result;
      // moveToFirst is false when nothing matches, and in that case the method returns null;
      // otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new DbQuestions();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.qName = _cursor.getString(_cursorIndexOfQName);
        if (_cursor.isNull(_cursorIndexOfQType)) {
          _result.qType = null;
        } else {
          _result.qType = _cursor.getInt(_cursorIndexOfQType);
        }
        _result.setCalledBy(_cursor.getString(_cursorIndexOfCalledBy));
        if (_cursor.isNull(_cursorIndexOfCalledByQType)) {
          _result.calledByQType = null;
        } else {
          _result.calledByQType = _cursor.getInt(_cursorIndexOfCalledByQType);
        }
        if (_cursor.isNull(_cursorIndexOfCalledByPrioLevel)) {
          _result.calledByPrioLevel = null;
        } else {
          _result.calledByPrioLevel = _cursor.getInt(_cursorIndexOfCalledByPrioLevel);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListCurrentDoneCount)) {
          _result.questionListCurrentDoneCount = null;
        } else {
          _result.questionListCurrentDoneCount = _cursor.getInt(_cursorIndexOfQuestionListCurrentDoneCount);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListCurrentMaxCount)) {
          _result.questionListCurrentMaxCount = null;
        } else {
          _result.questionListCurrentMaxCount = _cursor.getInt(_cursorIndexOfQuestionListCurrentMaxCount);
        }
        _result.questionListProgressbarActiveName = _cursor.getString(_cursorIndexOfQuestionListProgressbarActiveName);
        if (_cursor.isNull(_cursorIndexOfQuestionListProgressbarDoneCount)) {
          _result.questionListProgressbarDoneCount = null;
        } else {
          _result.questionListProgressbarDoneCount = _cursor.getInt(_cursorIndexOfQuestionListProgressbarDoneCount);
        }
        if (_cursor.isNull(_cursorIndexOfQuestionListProgressbarMaxCount)) {
          _result.questionListProgressbarMaxCount = null;
        } else {
          _result.questionListProgressbarMaxCount = _cursor.getInt(_cursorIndexOfQuestionListProgressbarMaxCount);
        }
        _result.reduxObjectAtEnd = _cursor.getString(_cursorIndexOfReduxObjectAtEnd);
        _result.webServiceResponse = _cursor.getString(_cursorIndexOfWebServiceResponse);
        if (_cursor.isNull(_cursorIndexOfWebServiceFailed)) {
          _result.webServiceFailed = null;
        } else {
          _result.webServiceFailed = _cursor.getInt(_cursorIndexOfWebServiceFailed);
        }
        _result.activeQuestionLists = _cursor.getString(_cursorIndexOfActiveQuestionLists);
        _result.submitAnswerInput = _cursor.getString(_cursorIndexOfSubmitAnswerInput);
        _result.output1SubQuest = _cursor.getString(_cursorIndexOfOutput1SubQuest);
        _result.output2QuestList = _cursor.getString(_cursorIndexOfOutput2QuestList);
        _result.output3NextQuest = _cursor.getString(_cursorIndexOfOutput3NextQuest);
        if (_cursor.isNull(_cursorIndexOfOutputHighestPrioLevel)) {
          _result.outputHighestPrioLevel = null;
        } else {
          _result.outputHighestPrioLevel = _cursor.getInt(_cursorIndexOfOutputHighestPrioLevel);
        }
        if (_cursor.isNull(_cursorIndexOfOutputLowestPrioLevel)) {
          _result.outputLowestPrioLevel = null;
        } else {
          _result.outputLowestPrioLevel = _cursor.getInt(_cursorIndexOfOutputLowestPrioLevel);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbQuestions specificQuery1() {
    // The query unions three branches over rows with a pending follow-up: priority-1 rows with
    // Output2QuestList, checked against later rows with CalledByPrioLevel 2; priority-1 rows with
    // Output3NextQuest; and priority-2 rows with Output3NextQuest, both checked against later rows
    // with CalledByPrioLevel 3. A row is dropped when a later row (higher id) has CalledBy equal
    // to its QName at that level. Values that are '' or '{return}' are skipped, and NULL values
    // also fail the != tests. The outer ORDER BY id DESC LIMIT 1 keeps the highest id.
    final String _sql = "SELECT * FROM (SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output2QuestList as OutputNewQName,'2' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output2QuestList != '' AND Output2QuestList != '{return}' AND OutputHighestPrioLevel = 1 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 2) UNION SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output3NextQuest as OutputNewQName,'3' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output3NextQuest != \n" + 
        "'' AND Output3NextQuest != '{return}' and OutputHighestPrioLevel = 1 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs  WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 3) UNION SELECT id, OutputNewQName,QName as OutputNewCalledBy,OutputNewCalledByPrioLevel FROM (SELECT id,QName,Output3NextQuest as OutputNewQName,'3' as OutputNewCalledByPrioLevel,CalledBy,CalledByQType FROM question_sequence WHERE Output3NextQuest != '' AND Output3NextQuest != '{return}' AND OutputHighestPrioLevel = 2 ORDER by ID DESC) as PreQuery WHERE NOT EXISTS (SELECT * FROM question_sequence as qs WHERE PreQuery.QName = qs.CalledBy AND PreQuery.id < qs.id AND qs.CalledByPrioLevel = 3)) as a order by a.id desc LIMIT 1\n";
    // Example: row 5 has QName A, OutputHighestPrioLevel 1 and Output3NextQuest B; if row 7 has
    // CalledBy A and CalledByPrioLevel 3, row 5 is excluded; otherwise id 5 can be returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the id column is looked up; the other selected columns are not read into the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final DbQuestions _result;
      // If no row qualifies in any branch, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DbQuestions();
        // Only id is set on the returned object, so all other fields keep their DbQuestions
        // defaults; if a row qualifies in more than one branch, LIMIT 1 keeps one tuple, and only
        // its id is used.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbQuestions specificQuery2(String QName) {
    // Finds the newest row with Qtype 3, a non-zero OutputHighestPrioLevel and the given name;
    // rows where that level is NULL fail the != 0 test, and QName matches the column Qname because
    // SQLite identifiers are case-insensitive.
    final String _sql = "SELECT id,Output3NextQuest,Output1SubQuest FROM question_sequence WHERE Qtype = 3 AND OutputHighestPrioLevel != 0 AND QName = ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and QName = NULL is never true, so a null argument always
    // yields a null result.
    if (QName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, QName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOutput3NextQuest = _cursor.getColumnIndexOrThrow("Output3NextQuest");
      final int _cursorIndexOfOutput1SubQuest = _cursor.getColumnIndexOrThrow("Output1SubQuest");
      final DbQuestions _result;
      // Only the three selected columns are copied; the remaining fields of the returned object
      // keep their defaults.
      if(_cursor.moveToFirst()) {
        _result = new DbQuestions();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.output3NextQuest = _cursor.getString(_cursorIndexOfOutput3NextQuest);
        _result.output1SubQuest = _cursor.getString(_cursorIndexOfOutput1SubQuest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
