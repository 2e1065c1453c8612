package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyvinex.consumerscan.db.model.DbResource;

import java.util.List;

@Dao
public interface DbResourceDao
{
    /**
     * A conflicting row is replaced instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbResource dbResource);

    @Delete
    void delete(DbResource dbResource);

    /**
     * Deletes every row in resource_table.
     */
    @Query("delete from resource_table")
    void removeAllUsers();

    @Query("SELECT * FROM resource_table")
    List<DbResource> getAllResources();

    /**
     * Runs the caller's query and returns the first column of the first row as bytes, or null
     * when no row matches. The query may name any table; a table this schema lacks makes it throw.
     */
    @RawQuery
    byte[] getImageDataFromResources(SupportSQLiteQuery query);

}
