/*
 * Builds the SQLite open helper for VideoDatabase. A RoomOpenHelper delegate at schema version 3
 * creates, drops, opens and validates the single videos table, and the configuration's helper
 * factory wraps it under the configured name. Opening stores the database and starts the
 * invalidation tracker, which watches videos. videoDoa hands out one VideoDoa_Impl, made on first
 * use under a lock, and clearAllTables empties videos in a transaction.
 */
package com.melrato.learning.RoomDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of VideoDatabase; the identity hash is fixed by hand and must be the same in
 * createAllTables and the RoomOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDatabase_Impl extends VideoDatabase {
  // Volatile, so the unlocked read in videoDoa sees an instance that another thread has fully set.
  public volatile VideoDoa _videoDoa;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings passed after the delegate are the identity hash and the legacy hash, in that
    // order.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // video_link is the primary key and the only NOT NULL column; onValidateSchema expects
        // exactly these four columns with that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`video_link` TEXT NOT NULL, `video_title` TEXT, `video_desc` TEXT, `video_id` TEXT, PRIMARY KEY(`video_link`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below; Room compares the
        // stored value with it when opening.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eeb23d7e3b4eaa13750affb9adaea190')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `videos`");
        // Runs only after the table is dropped, telling each registered callback about the
        // destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker starts and before the callbacks run, so both see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text sync triggers before a migration; this schema creates no full-text
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, not-null and position in the primary key; video_link is
        // key column 1, and the others use 0.
        _columnsVideos.put("video_link", new TableInfo.Column("video_link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("video_desc", new TableInfo.Column("video_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideos = new TableInfo("videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
        final TableInfo _existingVideos = TableInfo.read(_db, "videos");
        // Any difference in columns, keys or indices fails validation, with both table
        // descriptions in the message.
        if (! _infoVideos.equals(_existingVideos)) {
          return new RoomOpenHelper.ValidationResult(false, "videos(com.melrato.learning.RoomDatabase.VideoEntity).\n"
                  + " Expected:\n" + _infoVideos + "\n"
                  + " Found:\n" + _existingVideos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eeb23d7e3b4eaa13750affb9adaea190", "7ac3e87e8493482b48fbd4bff668584c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Not generated for AudioDatabase_Impl, but RoomDatabase 2.3.0 declares it abstract.
   */
  @Override
  public void clearAllTables() {
    // Deletes the rows but keeps the table; runInTransaction makes the delete all-or-nothing.
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `videos`"));
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only videos is tracked; there are no view or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "videos");
  }

  @Override
  public VideoDoa videoDoa() {
    // Double-checked locking: the first check skips the lock once the field is set, and the check
    // inside the lock stops two threads from each making an instance.
    if (_videoDoa != null) {
      return _videoDoa;
    } else {
      synchronized(this) {
        if(_videoDoa == null) {
          _videoDoa = new VideoDoa_Impl(this);
        }
        return _videoDoa;
      }
    }
  }
}
