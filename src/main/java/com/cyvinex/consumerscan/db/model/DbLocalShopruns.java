package com.cyvinex.consumerscan.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A shop run stored locally until it is sent (table shopruns of MyScanDatabase): the XML to
 * submit, its file name, its category (the /api/data/{category} it goes to), and the sync status,
 * where 1 means sent and the row may be removed.
 */
@Entity(tableName = "shopruns")
public class DbLocalShopruns {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String xml;

    private String fileName;

    private int sync_status;

    private String category;

    public DbLocalShopruns() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSync_status() {
        return sync_status;
    }

    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
