/*
 * Declares the Room operations on resource_table: an insert that replaces on conflict, a
 * single-row delete, a delete of every row, and a read of every row into a list.
 */
package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbResource;

import java.util.List;

@Dao
public interface DbResourceDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbResource dbResource);

    @Delete
    void delete(DbResource dbResource);

    @Query("delete from resource_table")
    void removeAllUsers();

    @Query("SELECT * FROM resource_table")
    List<DbResource> getAllResources();

}
