package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbPurchaseHistory;

import java.util.List;

/**
 * Room DAO for purchase_history (MyScanDatabase): shop trips and absences shown on the
 * last-purchases screen.
 */
@Dao
public interface DbPurchaseHistoryDao {

    /**
     * An existing row with the same id is replaced; an id of 0 gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbPurchaseHistory purchase);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DbPurchaseHistory> purchases);

    /**
     * Newest first, by insertion order: the dates are display text and do not sort.
     */
    @Query("SELECT * FROM purchase_history ORDER BY id DESC")
    List<DbPurchaseHistory> getAllPurchases();
}
