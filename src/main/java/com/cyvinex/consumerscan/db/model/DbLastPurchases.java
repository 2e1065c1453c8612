package com.cyvinex.consumerscan.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A purchase or absence of the old database (last_purchases). Times are epoch milliseconds and
 * may be NULL; shopTripTime 0 marks an absence, whose period is startDate to endDate.
 * CSUtils.migrateOldPurchases turns these rows into DbPurchaseHistory rows.
 */
@Entity(tableName = "last_purchases")
public class DbLastPurchases {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String type;

    private String name;

    private String iconPackName;

    private String iconName;

    private Long shopTripTime;

    private Long startDate;

    private Long endDate;

    public DbLastPurchases() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPackName() {
        return iconPackName;
    }

    public void setIconPackName(String iconPackName) {
        this.iconPackName = iconPackName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public Long getShopTripTime() {
        return shopTripTime;
    }

    public void setShopTripTime(Long shopTripTime) {
        this.shopTripTime = shopTripTime;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
