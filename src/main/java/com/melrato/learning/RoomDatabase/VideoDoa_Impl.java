/*
 * Runs VideoDoa's SQL against the RoomDatabase passed in. Inserts and deletes go through entity
 * adapters that bind VideoEntity fields to statement arguments, and nukeTable reuses one shared
 * statement. The two reads build a pooled query, read a cursor and close it in finally. Each of
 * the five methods first calls assertNotSuspendingTransaction on the database.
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

/**
 * Room implementation of VideoDoa; every write runs inside a transaction that is ended in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDoa_Impl implements VideoDoa {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

  public final EntityDeletionOrUpdateAdapter<VideoEntity> __deletionAdapterOfVideoEntity;

  public final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public VideoDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `videos` (`video_link`,`video_title`,`video_desc`,`video_id`) VALUES (?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order in the SQL. A null field is bound as
      // NULL, which the NOT NULL primary key rejects for video_link.
      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        if (value.video_link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.video_link);
        }
        if (value.video_title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.video_title);
        }
        if (value.video_desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.video_desc);
        }
        if (value.video_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.video_id);
        }
      }
    };
    this.__deletionAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on video_link alone, so the other fields of the passed entity do not affect
        // which row goes.
        return "DELETE FROM `videos` WHERE `video_link` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
        if (value.video_link == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.video_link);
        }
      }
    };
    // The delete statement is compiled once and lent out through acquire and release.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM videos";
        return _query;
      }
    };
  }

  @Override
  public void create(VideoEntity videoEntity) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls
    // back, leaving the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoEntity.insert(videoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VideoEntity videoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's link and runs the delete; a link that is not stored changes
      // nothing.
      __deletionAdapterOfVideoEntity.handle(videoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<VideoEntity> getAllVideos() {
    final String _sql = "Select * From videos";
    // Takes no arguments; the query object comes from a pool and is released in finally along with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it first; null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than by their position in the SELECT * result, and a
      // missing one throws.
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "video_link");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfVideoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "video_desc");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoEntity _item;
        final String _tmpVideo_link;
        _tmpVideo_link = _cursor.getString(_cursorIndexOfVideoLink);
        final String _tmpVideo_title;
        _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
        final String _tmpVideo_desc;
        _tmpVideo_desc = _cursor.getString(_cursorIndexOfVideoDesc);
        final String _tmpVideo_id;
        _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
        _item = new VideoEntity(_tmpVideo_link,_tmpVideo_title,_tmpVideo_desc,_tmpVideo_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT(video_title) skips rows whose title is NULL, so the result can be lower than the
    // number of stored rows.
    final String _sql = "SELECT COUNT(video_title) FROM videos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row, so the 0 branch runs only if the cursor comes back
      // empty.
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
