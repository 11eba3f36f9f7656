/*
 * Room database for VideoEntity rows at schema version 3, with no schema export; its DAO comes
 * from videoDoa.
 */
package com.melrato.learning.RoomDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = VideoEntity.class, version = 3, exportSchema = false)
public abstract class VideoDatabase extends RoomDatabase {
    public abstract VideoDoa videoDoa();
}
