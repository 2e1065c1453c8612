package com.cyvinex.consumerscan.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A submitted shop run of the old database (submitted_shopruns): the XML sent to the server and
 * its sync status, where 1 means sent. CSUtils.migrateOldShoprunData copies these rows into
 * DbLocalShopruns.
 */
@Entity(tableName = "submitted_shopruns")
public class DbShopTripData {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String xml;

    private int sync_status;

    public DbShopTripData() {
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

    public int getSync_status() {
        return sync_status;
    }

    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }
}
