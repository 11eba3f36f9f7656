/*
 * Implements AudioDao over SQLite through the RoomDatabase it is given. The constructor builds
 * three statement adapters once: insert-or-replace, delete by link and delete all. Each write runs
 * inside a transaction that commits only if the statement finishes without throwing. Each read
 * acquires a RoomSQLiteQuery, walks the cursor and returns the cursor and query in a finally
 * block.
 */
package com.melrato.learning.RoomDatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioDao_Impl implements AudioDao {
  public final RoomDatabase __db;

  // Binds the four fields in column order: link, title, desc, id.
  public final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

  public final EntityDeletionOrUpdateAdapter<AudioEntity> __deletionAdapterOfAudioEntity;

  public final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `audios` (`audio_link`,`audio_title`,`audio_desc`,`audio_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        // Null fields are bound as SQL NULL; audio_link is a NOT NULL primary key, so a null link
        // makes SQLite reject the insert.
        if (value.audio_link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.audio_link);
        }
        if (value.audio_title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.audio_title);
        }
        if (value.audio_desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.audio_desc);
        }
        if (value.audio_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.audio_id);
        }
      }
    };
    this.__deletionAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches only on the primary key, so the other fields of the passed entity are ignored.
        return "DELETE FROM `audios` WHERE `audio_link` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioEntity value) {
        if (value.audio_link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.audio_link);
        }
      }
    };
    // One compiled statement shared across calls; nukeTable pairs each acquire with a release.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM audios";
        return _query;
      }
    };
  }

  @Override
  public void create(AudioEntity audioEntity) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioEntity.insert(audioEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AudioEntity audioEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAudioEntity.handle(audioEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<AudioEntity> getAllAudios() {
    final String _sql = "Select * From audios";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag reads straight from the database cursor rather than a copied one.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing.
      final int _cursorIndexOfAudioLink = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_link");
      final int _cursorIndexOfAudioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_title");
      final int _cursorIndexOfAudioDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_desc");
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      // Capacity is sized to the row count, so the list never grows while filling.
      final List<AudioEntity> _result = new ArrayList<AudioEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AudioEntity _item;
        final String _tmpAudio_link;
        _tmpAudio_link = _cursor.getString(_cursorIndexOfAudioLink);
        final String _tmpAudio_title;
        _tmpAudio_title = _cursor.getString(_cursorIndexOfAudioTitle);
        final String _tmpAudio_desc;
        _tmpAudio_desc = _cursor.getString(_cursorIndexOfAudioDesc);
        final String _tmpAudio_id;
        _tmpAudio_id = _cursor.getString(_cursorIndexOfAudioId);
        _item = new AudioEntity(_tmpAudio_link,_tmpAudio_title,_tmpAudio_desc,_tmpAudio_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and the query goes back to its pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    final String _sql = "SELECT COUNT(audio_title) FROM audios";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT yields one row, so the 0 fallback covers only an empty cursor; e.g. three rows with
      // one null title give 2.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
