package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbReceipt;

import java.util.List;

/**
 * Room DAO for the receipt table. Both databases have this table and their own implementation
 * (DbReceiptDao_ConsumerScanDatabase_Impl, DbReceiptDao_MyScanDatabase_Impl). shopRunId "1"
 * marks receipts whose shop run has been sent.
 */
@Dao
public interface DbReceiptDao {

    /**
     * An existing row with the same id is replaced; an id of 0 gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbReceipt receipt);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DbReceipt> receipts);

    /**
     * Matches on id only.
     */
    @Delete
    void delete(DbReceipt receipt);

    @Delete
    void deleteAll(List<DbReceipt> receipts);

    /**
     * Deletes every receipt of this shop run, despite the name.
     */
    @Query("Delete FROM receipt where shopRunId= :shopRunId")
    void deleteReceiptWithId(String shopRunId);

    /**
     * Moves every receipt of this shop run to shopRunId 1 ("sent") and returns the number moved.
     */
    @Query("UPDATE receipt SET shopRunId = 1  WHERE shopRunId= :shopRunId ")
    int updateShoprunStatus(String shopRunId);

    @Query("SELECT * FROM receipt where shopRunId = 1")
    List<DbReceipt> getAllReceiptsWithStatusSent();

    /**
     * Receipts of every other shop run; rows with NULL shopRunId are never returned.
     */
    @Query("SELECT * FROM receipt where shopRunId != :shopRunId")
    List<DbReceipt> getAllReceipts(String shopRunId);

    @Query("SELECT * FROM receipt")
    List<DbReceipt> getAllReceiptsFromOldTable();
}
