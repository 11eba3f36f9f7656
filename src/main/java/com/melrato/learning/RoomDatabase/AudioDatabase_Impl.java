/*
 * Concrete AudioDatabase: builds the open helper whose callbacks create, drop and validate the
 * audios table, supplies the invalidation tracker, and lazily creates one AudioDao_Impl. Room
 * stores an identity hash in room_master_table and compares it on later opens with the hash passed
 * to RoomOpenHelper, so a changed schema is caught before queries run.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioDatabase_Impl extends AudioDatabase {
  // Volatile so the double-checked lock in audioDao publishes a fully built instance to other
  // threads.
  public volatile AudioDao _audioDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate matches the version declared on AudioDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // audio_link is the NOT NULL primary key; title, desc and id may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`audio_link` TEXT NOT NULL, `audio_title` TEXT, `audio_desc` TEXT, `audio_id` TEXT, PRIMARY KEY(`audio_link`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2875d22809a11084a989432384d6b693')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; registered callbacks are told after the table is
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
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
        // The open database is stored and invalidation tracking set up before user callbacks run,
        // so they can already query.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns: audio_link is not-null with primary key position 1; the other three
        // are nullable and not part of the key.
        final HashMap<String, TableInfo.Column> _columnsAudios = new HashMap<String, TableInfo.Column>(4);
        _columnsAudios.put("audio_link", new TableInfo.Column("audio_link", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("audio_title", new TableInfo.Column("audio_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("audio_desc", new TableInfo.Column("audio_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudios.put("audio_id", new TableInfo.Column("audio_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        final TableInfo _existingAudios = TableInfo.read(_db, "audios");
        // On a mismatch the result carries the expected and found table descriptions, and Room
        // fails the open with that message.
        if (! _infoAudios.equals(_existingAudios)) {
          return new RoomOpenHelper.ValidationResult(false, "audios(com.melrato.learning.RoomDatabase.AudioEntity).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2875d22809a11084a989432384d6b693", "653fef078e8153c242a93a1ba1ff7a7a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory in the configuration, named and wired to the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row inside a transaction while keeping the table itself.
    runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `audios`"));
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers of the audios table are notified when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audios");
  }

  @Override
  public AudioDao audioDao() {
    // The fast path skips locking once the DAO exists; the synchronized recheck makes concurrent
    // first calls share one instance.
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }
}
