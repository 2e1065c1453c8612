package com.cyvinex.consumerscan.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One entry of the purchase history shown on the last-purchases screen (MyScanDatabase, table
 * purchase_history). Dates are stored as display text: a shop trip has shopTripTime (and
 * startDate) as "dd.MM.yyyy HH:mm"; an absence has an empty shopTripTime, its type, and the period
 * in startDate/endDate. Parcelable so a list can travel in a fragment's arguments.
 */
@Entity(tableName = "purchase_history")
public class DbPurchaseHistory implements Parcelable {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String type;

    private String name;

    private String iconPackName;

    private String iconName;

    private String shopTripTime;

    private String startDate;

    private String endDate;

    public DbPurchaseHistory() {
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

    public String getShopTripTime() {
        return shopTripTime;
    }

    public void setShopTripTime(String shopTripTime) {
        this.shopTripTime = shopTripTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The order here must match createFromParcel below.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.iconPackName);
        dest.writeString(this.iconName);
        dest.writeString(this.shopTripTime);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
    }

    public static final Parcelable.Creator<DbPurchaseHistory> CREATOR = new Parcelable.Creator<DbPurchaseHistory>() {
        @Override
        public DbPurchaseHistory createFromParcel(Parcel source) {
            DbPurchaseHistory purchase = new DbPurchaseHistory();
            purchase.id = source.readInt();
            purchase.type = source.readString();
            purchase.name = source.readString();
            purchase.iconPackName = source.readString();
            purchase.iconName = source.readString();
            purchase.shopTripTime = source.readString();
            purchase.startDate = source.readString();
            purchase.endDate = source.readString();
            return purchase;
        }

        @Override
        public DbPurchaseHistory[] newArray(int size) {
            return new DbPurchaseHistory[size];
        }
    };
}
