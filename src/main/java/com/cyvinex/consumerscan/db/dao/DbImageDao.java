/*
 * Declares Room's operations on image_table. It covers REPLACE inserts and deletes of single
 * images, a two-step removal that flags rows by checksum and later deletes every flagged row, a
 * read of all images, and a lookup of an icon path by pack that ignores flagged rows.
 */
package com.cyvinex.consumerscan.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyvinex.consumerscan.db.model.DbImage;

import java.util.List;

/**
 * Data access object for image_table
 * contains queries around image_table
 */

@Dao
public interface DbImageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DbImage dbImage);


    @Delete
    void delete(DbImage dbImage);

    @Query("Delete FROM image_table where scheduledForDelete=1")
    void deleteEligibleFiles();
    @Query("UPDATE image_table SET scheduledForDelete = 1 WHERE checkSum = :checkSum ")
    void updateScheduledForDeletion(String checkSum);

    @Query("SELECT * FROM image_table")
    List<DbImage> getAllImages();

    @Query("SELECT iconPath FROM image_table where iconPack = :pack and scheduledForDelete = 0")
    String getImagePath(String pack);

}
