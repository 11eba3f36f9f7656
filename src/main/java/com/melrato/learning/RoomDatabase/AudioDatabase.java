/*
 * Room database holding the audios table at schema version 3, with its DAO supplied through
 * audioDao.
 */
package com.melrato.learning.RoomDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = AudioEntity.class, version = 3, exportSchema = true)
public abstract class AudioDatabase extends RoomDatabase {
    public abstract AudioDao audioDao();
}
