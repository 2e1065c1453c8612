/*
 * Declares Room's operations on purchaseTable: single and batch inserts that replace rows with a
 * colliding key, and single and batch deletes. It also reads all purchases newest dateOfPurchase
 * first, and reads rows whose itemId is not null in ascending id order.
 */
package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbLastPurchases;

import java.util.List;

@Dao
public interface DbLastPurchasesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbLastPurchases dbLastPurchase);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<DbLastPurchases> dbLastPurchases);

    @Delete
    void delete(DbLastPurchases dbLastPurchase);


    @Query("SELECT * FROM purchaseTable ORDER BY dateOfPurchase DESC")
    List<DbLastPurchases> getAllPurchases();

    @Query("SELECT * FROM purchaseTable WHERE itemId IS NOT NULL ORDER BY id ASC")
    List<DbLastPurchases> getAllPurchasesForMigration();

    @Delete
    void deleteAll(List<DbLastPurchases> lastPurchases);
}
