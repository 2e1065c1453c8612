package com.cyvinex.consumerscan.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One weekly reminder (MyScanDatabase, table reminder): weekday (Calendar.DAY_OF_WEEK), time,
 * the id of the WorkManager request that shows it, and its text. state is stored in the column
 * scheduled (1 = scheduled). Parcelable so the edit screen can receive it in its arguments.
 */
@Entity(tableName = "reminder")
public class DbReminder implements Parcelable {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private int day;

    private int hour;

    private int minute;

    @ColumnInfo(name = "scheduled")
    private int state;

    // UUID string of the periodic work request; used to cancel it.
    private String workerId;

    private String description;

    public DbReminder() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The order here must match createFromParcel below.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.day);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.state);
        dest.writeString(this.workerId);
        dest.writeString(this.description);
    }

    public static final Parcelable.Creator<DbReminder> CREATOR = new Parcelable.Creator<DbReminder>() {
        @Override
        public DbReminder createFromParcel(Parcel source) {
            DbReminder reminder = new DbReminder();
            reminder.id = source.readInt();
            reminder.day = source.readInt();
            reminder.hour = source.readInt();
            reminder.minute = source.readInt();
            reminder.state = source.readInt();
            reminder.workerId = source.readString();
            reminder.description = source.readString();
            return reminder;
        }

        @Override
        public DbReminder[] newArray(int size) {
            return new DbReminder[size];
        }
    };
}
