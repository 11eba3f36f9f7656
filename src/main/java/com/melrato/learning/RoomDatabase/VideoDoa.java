package com.melrato.learning.RoomDatabase;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoDoa {

    /**
     * REPLACE overwrites the row with the same video_link, so saving the same link twice keeps one
     * row.
     */
    @Insert(onConflict = REPLACE)
    void create(VideoEntity videoEntity);

    /**
     * There is no ORDER BY, so row order is not guaranteed.
     */
    @Query("Select * From videos")
    List<VideoEntity> getAllVideos();

    @Query("DELETE FROM videos")
    void nukeTable();

    /**
     * Matches on the primary key video_link only. The other fields of the argument are ignored.
     */
    @Delete
    void delete(VideoEntity videoEntity);

    //number of downloaded videos stored
    @Query("SELECT COUNT(video_title) FROM videos")
    int getRowCount();

}
