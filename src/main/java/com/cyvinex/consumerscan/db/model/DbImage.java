package com.cyvinex.consumerscan.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of image_table: the folder of an unpacked icon pack (iconPath) with the pack name and
 * the checksum of the file it came from. Deletion is two-step, like DbDialogFile.
 */
@Entity(tableName = "image_table")
public class DbImage {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String iconPath;

    private String checkSum;

    private String iconPack;

    // 1 = flagged for deletion, 0 = visible to getImagePath.
    private int scheduledForDelete;

    public DbImage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public String getIconPack() {
        return iconPack;
    }

    public void setIconPack(String iconPack) {
        this.iconPack = iconPack;
    }

    public int getScheduledForDelete() {
        return scheduledForDelete;
    }

    public void setScheduledForDelete(int scheduledForDelete) {
        this.scheduledForDelete = scheduledForDelete;
    }
}
