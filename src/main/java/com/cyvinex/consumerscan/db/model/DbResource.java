/*
 * Room entity whose primary key is the resource name, so two rows can never share a name. The
 * other fields are plain columns read and written through their getters and setters.
 */
package com.cyvinex.consumerscan.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One server resource in resource_table, keyed by its name. The two flags are stored as 1 or 0.
 */
@Entity(tableName = "resource_table")
public class DbResource {

    private String checksum;

    @PrimaryKey
    @NonNull
    private String name;

    // Nullable: NULL stays null on read instead of becoming 0.
    private Integer version;

    private String group;

    private boolean is_downloaded;

    private boolean is_uptodate;

    public DbResource() {
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Room reaches the is_downloaded column through this pair. The getter takes the is-prefix form
     * that JavaBeans uses for boolean fields, which gives the doubled name.
     */
    public boolean isIs_downloaded() {
        return is_downloaded;
    }

    public void setIs_downloaded(boolean is_downloaded) {
        this.is_downloaded = is_downloaded;
    }

    public boolean isIs_uptodate() {
        return is_uptodate;
    }

    public void setIs_uptodate(boolean is_uptodate) {
        this.is_uptodate = is_uptodate;
    }
}
