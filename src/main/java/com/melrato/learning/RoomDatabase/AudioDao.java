/*
 * Room DAO for the audios table: insert-or-replace, read all rows, delete one, clear the table and
 * count rows; the count uses COUNT(audio_title), so rows whose title is null are not counted.
 */
package com.melrato.learning.RoomDatabase;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AudioDao {

    /**
     * REPLACE means inserting a row whose audio_link already exists overwrites the stored row.
     */
    @Insert(onConflict = REPLACE)
    void create(AudioEntity audioEntity);

    @Query("Select * From audios")
    List<AudioEntity> getAllAudios();

    @Query("DELETE FROM audios")
    void nukeTable();

    /**
     * Room matches the row to delete by its primary key, audio_link.
     */
    @Delete
    void delete(AudioEntity audioEntity);

    //number of downloaded audios stored
    @Query("SELECT COUNT(audio_title) FROM audios")
    int getRowCount();

}
