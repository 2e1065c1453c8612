/*
 * Gives Room access to the shoptripdata table: read every row, insert or replace one row, delete
 * one or many rows, and update or delete all rows.
 */
package com.cyvinex.consumerscan.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cyvinex.consumerscan.db.model.DbShopTripData

@Dao
interface DbShopTripDataDao {

    @Query("SELECT * FROM shoptripdata")
    fun getAllResources(): List<DbShopTripData>



    @Delete
    fun delete(resource: DbShopTripData)

    @Delete
    fun deleteAll(resourceList : List<DbShopTripData>)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dbDbShopTripData: DbShopTripData)

    /**
     * There is no WHERE clause, so every row's shopTripData is set to the given string.
     */
    @Query("UPDATE shoptripdata set shopTripData=:dbShopTripData")
    fun updateShopTripData(dbShopTripData: String)

    /**
     * Deletes every row in shoptripdata.
     */
    @Query("DELETE from shoptripdata")
    fun removeAllUsers()
}
