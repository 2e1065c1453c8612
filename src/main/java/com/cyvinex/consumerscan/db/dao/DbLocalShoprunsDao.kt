/*
 * Gives Room access to the shopruns table: read every row, insert or replace rows, delete one row,
 * and update or delete all rows.
 */
package com.cyvinex.consumerscan.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvinex.consumerscan.db.model.DbLocalShopruns

@Dao
interface DbLocalShoprunsDao {

    @get:Query("SELECT * FROM shopruns")
    val allResources: List<DbLocalShopruns>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(dbDbShopTripData: List<DbLocalShopruns>)

    @Delete
    fun delete(resource: DbLocalShopruns)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dbDbShopTripData: DbLocalShopruns)

    /**
     * There is no WHERE clause, so every row gets the same shopTripData string.
     */
    @Query("UPDATE shopruns set shopTripData=:dbLocalShopruns")
    fun updateShopTripData(dbLocalShopruns: String)

    /**
     * Deletes every row in shopruns.
     */
    @Query("DELETE from shopruns")
    fun removeAllUsers()
}
