/*
 * Implements SessionTestDao on the given RoomDatabase. It builds two adapters once, an INSERT OR
 * REPLACE and a DELETE keyed on all three columns. Both bind chatWith, chatType and userId in the
 * same order. Writes are wrapped in transactions that commit only on success. findAllSessionTest
 * maps every matching cursor row into a new list and always frees the cursor and pooled statement.
 */
package com.galravan.photonim.imbase.utils.dbhelper.sessiontest;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SessionTestDao_Impl implements SessionTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SessionTest> __insertionAdapterOfSessionTest;

  private final EntityDeletionOrUpdateAdapter<SessionTest> __deletionAdapterOfSessionTest;

  public SessionTestDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionTest = new EntityInsertionAdapter<SessionTest>(__db) {
      @Override
      public String createQuery() {
        // With all three columns in the key, replace only ever swaps a row for an identical one,
        // so a duplicate save neither fails nor adds a row.
        return "INSERT OR REPLACE INTO `sesstiontest`(`chatWith`,`chatType`,`userId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionTest obj) {
        // Null strings go through bindNull because bindString rejects null.
        if (obj.getChatWith() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, obj.getChatWith());
        }
        stmt.bindLong(2, obj.getChatType());
        if (obj.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, obj.getUserId());
        }
      }
    };
    this.__deletionAdapterOfSessionTest = new EntityDeletionOrUpdateAdapter<SessionTest>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 3 in this WHERE clause must match the bind order below.
        return "DELETE FROM `sesstiontest` WHERE `chatWith` = ? AND `chatType` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SessionTest obj) {
        // A null chatWith or userId binds NULL, and "= NULL" never matches, so no row is deleted.
        if (obj.getChatWith() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, obj.getChatWith());
        }
        stmt.bindLong(2, obj.getChatType());
        if (obj.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, obj.getUserId());
        }
      }
    };
  }

  @Override
  public void saveSessionTest(final List<SessionTest> sessionTestList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list; a failure partway rolls back all of it, and an empty
      // list writes nothing.
      __insertionAdapterOfSessionTest.insert(sessionTestList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSessionTestData(final SessionTest sessionTest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here; 0 matches is not an
      // error.
      __deletionAdapterOfSessionTest.handle(sessionTest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SessionTest> findAllSessionTest(final String userId) {
    final String _sql = "select * from sesstiontest where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL and so yields an empty list, not null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfChatWith = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatWith");
      final int _cursorIndexOfChatType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
      final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // The list is presized to the cursor's row count, e.g. 3 for three matching rows.
      final List<SessionTest> _result = new ArrayList<SessionTest>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row. The query has no
      // ORDER BY, so list order is whatever SQLite returns.
      while (_cursor.moveToNext()) {
        final SessionTest _item;
        _item = new SessionTest();
        final String _tmpChatWith;
        _tmpChatWith = _cursor.getString(_cursorIndexOfChatWith);
        _item.setChatWith(_tmpChatWith);
        final int _tmpChatType;
        _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
        _item.setChatType(_tmpChatType);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor and pooled statement are always freed.
      _cursor.close();
      _statement.release();
    }
  }
}
