/*
 * Room entity for one row of dialogFiles: a plain holder whose private fields map to columns, each
 * reached through a getter and setter pair that Room uses to fill and read instances.
 */
package com.cyvinex.consumerscan.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One downloaded dialog, language, household or icon-pack file in the dialogFiles table.
 * Deletion is two-step: scheduledForDeletion is set to 1 first, and the row is removed later by
 * DbDialogFileDao.deleteEligibleFiles. The checksum is unique among non-null values.
 */
@Entity(tableName = "dialogFiles",
        indices = {@Index(value = {"last_downloaded_checksum"}, unique = true)})
public class DbDialogFile {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Column names are set explicitly, so renaming a Java field keeps the stored column, while
    // changing a name string changes the schema and needs a migration.
    @ColumnInfo(name = "File")
    private String file;

    @ColumnInfo(name = "FileType")
    private String fileType;

    @ColumnInfo(name = "ReduxObject")
    private String reduxObject;

    @ColumnInfo(name = "Version")
    private String version;

    // LastUpdated and PreviousUpdated are separate text columns; nothing here copies one into the
    // other, so a caller that keeps the previous value must set it before overwriting LastUpdated.
    @ColumnInfo(name = "LastUpdated")
    private String lastUpdated;

    @ColumnInfo(name = "PreviousUpdated")
    private String previousUpdated;

    @ColumnInfo(name = "ReduxObjectQuestions")
    private String reduxObjectQuestions;

    // Under the unique index, an insert that repeats a non-null value here fails, or with a
    // REPLACE conflict strategy deletes the older row first.
    @ColumnInfo(name = "last_downloaded_checksum")
    private String lastDownloadedChecksum;

    @ColumnInfo(name = "FileName")
    private String fileName;

    // Not part of the unique index, so several rows may share the same value.
    @ColumnInfo(name = "last_enriched_checksum")
    private String lastEnrichedChecksum;

    // 1 = flagged for deletion, 0 = visible to getFileOfType.
    @ColumnInfo(name = "scheduled_for_deletion")
    private int scheduledForDeletion;

    // Room builds instances through this no-argument constructor and then fills them with the
    // setters.
    public DbDialogFile() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getReduxObject() {
        return reduxObject;
    }

    public void setReduxObject(String reduxObject) {
        this.reduxObject = reduxObject;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getPreviousUpdated() {
        return previousUpdated;
    }

    public void setPreviousUpdated(String previousUpdated) {
        this.previousUpdated = previousUpdated;
    }

    public String getReduxObjectQuestions() {
        return reduxObjectQuestions;
    }

    public void setReduxObjectQuestions(String reduxObjectQuestions) {
        this.reduxObjectQuestions = reduxObjectQuestions;
    }

    public String getLastDownloadedChecksum() {
        return lastDownloadedChecksum;
    }

    public void setLastDownloadedChecksum(String lastDownloadedChecksum) {
        this.lastDownloadedChecksum = lastDownloadedChecksum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLastEnrichedChecksum() {
        return lastEnrichedChecksum;
    }

    public void setLastEnrichedChecksum(String lastEnrichedChecksum) {
        this.lastEnrichedChecksum = lastEnrichedChecksum;
    }

    // The field is a primitive int, so Room declares the column NOT NULL, and a new object starts
    // at 0.
    public int getScheduledForDeletion() {
        return scheduledForDeletion;
    }

    public void setScheduledForDeletion(int scheduledForDeletion) {
        this.scheduledForDeletion = scheduledForDeletion;
    }
}
