/*
 * Declares Room's operations on the dialogFiles table, and the generated implementation runs each
 * one against the database. Removal takes two steps: updateScheduledForDeletion sets
 * scheduled_for_deletion to 1 on rows with a given checksum, and deleteEligibleFiles later deletes
 * every flagged row. Reads of flagged rows, such as getImageFolderNamesForDeletion, can therefore
 * only see them between those two calls, while getFileOfType already skips them. The list queries
 * select only some columns, leaving the rest of each returned DbDialogFile unset.
 */
package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cyvinex.consumerscan.db.model.DbDialogFile;

import java.util.List;

@Dao
public interface DbDialogFileDao {


    /**
     * REPLACE means a row whose key collides with an existing one overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbDialogFile dbDialogFile);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DbDialogFile> dbDialogFiles);

    @Delete
    void delete(DbDialogFile dbDialogFile);

    @Update
    void updateDialogFile(DbDialogFile dbDialogFile);

    @Query("delete from dialogFiles")
    void removeAllUsers();

    @Query("UPDATE dialogFiles SET scheduled_for_deletion = 1 WHERE last_downloaded_checksum = :checkSum ")
    void updateScheduledForDeletion(String checkSum);

    @Query("Delete FROM dialogFiles where scheduled_for_deletion=1")
    void deleteEligibleFiles();

    @Query("SELECT last_downloaded_checksum  FROM dialogFiles")
    List<String> getAllDialogFiles();

    /**
     * Only the four selected columns are filled in each result; File, FileType and the other
     * fields keep whatever DbDialogFile starts with.
     */
    @Query("SELECT last_downloaded_checksum,FileName, id,scheduled_for_deletion  FROM dialogFiles")
    List<DbDialogFile> getLocalFilesAndChecksum();

    @Query("SELECT id,fileName,scheduled_for_deletion,last_downloaded_checksum FROM dialogFiles")
    List<DbDialogFile> getAllDialogFilesWithData();

    @Query("SELECT last_downloaded_checksum FROM dialogFiles")
    List<String> getLocalChecksum();

    @Query("SELECT id,FileName,FileType,scheduled_for_deletion FROM dialogFiles")
    List<DbDialogFile> getTypes();

    @Query("SELECT File FROM dialogFiles where FileType = :fileType AND scheduled_for_deletion = 0")
    String getFileOfType(String fileType);

    @Query("SELECT last_downloaded_checksum FROM dialogFiles WHERE scheduled_for_deletion = 1 AND FileType = 'iconpack'")
    List<String> getImageFolderNamesForDeletion();

    /**
     * FileName of every row, nulls included.
     */
    @Query("SELECT FileName FROM dialogFiles")
    List<String> getFileNames();

    /**
     * Renames: every row whose FileName equals oldFileName gets newFileName.
     */
    @Query("UPDATE dialogFiles SET FileName = :newFileName WHERE FileName = :oldFileName")
    void updateFileName(String newFileName, String oldFileName);

}
