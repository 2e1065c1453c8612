/*
 * Room maps each private field to a column of the receipt table through its getter and setter
 * pair, and the same fields travel between screens as a Parcel. writeToParcel and createFromParcel
 * walk the fields in one fixed order: id, the six text fields, then the two int fields. A new
 * field needs a write and a read at the same position in both methods; otherwise every later value
 * is read from the wrong slot.
 */
package com.cyvinex.consumerscan.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One receipt image of a shop run (table receipt, in both databases). shopRunId is the run the
 * receipt belongs to; "1" marks receipts of runs already sent (see
 * DbReceiptDao.updateShoprunStatus). imageUuid is the file name of the image. Parcelable so the
 * capture and preview screens can pass lists of receipts to each other.
 */
@Entity(tableName = "receipt")
public class DbReceipt implements Parcelable {

    // 0 means "not stored yet": the insert turns it into NULL so SQLite assigns a new id.
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Kept as text, not as a number: whatever string the caller sets is stored and parcelled
     * unchanged.
     */
    private String createdAt;

    private String transmittedAt;

    private String data;

    private String imageUuid;

    /**
     * A String, so it may be null; writeString and readString carry a null through the Parcel as
     * null.
     */
    private String shopRunId;

    private String fullSizeImagePath;

    /**
     * Primitive int: Room declares the column NOT NULL, and a new receipt holds 0 here until the
     * setter is called.
     */
    private int fullSizeImageOrientation;

    /**
     * Also a primitive int, so it is NOT NULL in the table and starts at 0.
     */
    private int fullSizeImageTransmitted;

    public DbReceipt() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTransmittedAt() {
        return transmittedAt;
    }

    public void setTransmittedAt(String transmittedAt) {
        this.transmittedAt = transmittedAt;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getShopRunId() {
        return shopRunId;
    }

    public void setShopRunId(String shopRunId) {
        this.shopRunId = shopRunId;
    }

    public String getFullSizeImagePath() {
        return fullSizeImagePath;
    }

    public void setFullSizeImagePath(String fullSizeImagePath) {
        this.fullSizeImagePath = fullSizeImagePath;
    }

    public int getFullSizeImageOrientation() {
        return fullSizeImageOrientation;
    }

    public void setFullSizeImageOrientation(int fullSizeImageOrientation) {
        this.fullSizeImageOrientation = fullSizeImageOrientation;
    }

    public int getFullSizeImageTransmitted() {
        return fullSizeImageTransmitted;
    }

    public void setFullSizeImageTransmitted(int fullSizeImageTransmitted) {
        this.fullSizeImageTransmitted = fullSizeImageTransmitted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The order here must match createFromParcel below.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first so a receipt that is already stored keeps its row id after the Parcel
        // round trip. A copy that arrives with id 0 would be inserted as a new row instead of
        // replacing the old one.
        dest.writeInt(this.id);
        dest.writeString(this.createdAt);
        dest.writeString(this.transmittedAt);
        dest.writeString(this.data);
        dest.writeString(this.imageUuid);
        dest.writeString(this.shopRunId);
        dest.writeString(this.fullSizeImagePath);
        // The two ints come last; createFromParcel reads them with readInt in the same two
        // positions.
        dest.writeInt(this.fullSizeImageOrientation);
        dest.writeInt(this.fullSizeImageTransmitted);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild receipts, for example
     * when a list of receipts is read back from a Bundle.
     */
    public static final Parcelable.Creator<DbReceipt> CREATOR = new Parcelable.Creator<DbReceipt>() {
        @Override
        public DbReceipt createFromParcel(Parcel source) {
            // Starts from the empty constructor and assigns the private fields directly, in
            // exactly the order writeToParcel wrote them.
            DbReceipt receipt = new DbReceipt();
            receipt.id = source.readInt();
            receipt.createdAt = source.readString();
            receipt.transmittedAt = source.readString();
            receipt.data = source.readString();
            receipt.imageUuid = source.readString();
            receipt.shopRunId = source.readString();
            receipt.fullSizeImagePath = source.readString();
            receipt.fullSizeImageOrientation = source.readInt();
            receipt.fullSizeImageTransmitted = source.readInt();
            return receipt;
        }

        @Override
        public DbReceipt[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel code then fills.
            return new DbReceipt[size];
        }
    };
}
