/*
 * Implements ProfileDao on top of the RoomDatabase passed to the constructor. One insertion
 * adapter, built once, holds the INSERT OR REPLACE statement and its binding rules and serves both
 * insert and insertList. find binds a single query argument, maps at most one row into a new
 * Profile, and always frees the cursor and statement. Each write runs in its own transaction,
 * which commits only when the adapter call returns without throwing.
 */
package com.galravan.photonim.imbase.utils.dbhelper.profile;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  public ProfileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 9 must follow the column order in createQuery; adding a column means
    // changing both.
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row with the same userId before inserting. Fields left unset on
        // the new object become NULL or 0; nothing is merged with the stored values.
        return "INSERT OR REPLACE INTO `profile`(`userId`,`icon`,`name`,`bgColor`,`distanceDesc`,`onlineStatus`,`sex`,`age`,`sing`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile obj) {
        // Null strings go through bindNull because SQLiteProgram.bindString rejects null; the same
        // pattern repeats for every text column.
        if (obj.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, obj.getUserId());
        }
        if (obj.getIcon() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, obj.getIcon());
        }
        if (obj.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, obj.getName());
        }
        if (obj.getBgColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, obj.getBgColor());
        }
        if (obj.getDistanceDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, obj.getDistanceDesc());
        }
        // The int is widened to long for binding, so no value is lost.
        stmt.bindLong(6, obj.getOnlineStatus());
        if (obj.getSex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, obj.getSex());
        }
        stmt.bindLong(8, obj.getAge());
        if (obj.getSing() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, obj.getSing());
        }
      }
    };
  }

  @Override
  public Profile find(final String userId) {
    final String _sql = "select * from profile where userId = ?";
    // The statement comes from Room's shared pool, sized for one argument, and goes back to it
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and in SQL "userId = NULL" matches no row, so find then returns
    // null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name. getColumnIndexOrThrow throws if the query result
      // lacks a column, so a renamed field fails here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfDistanceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceDesc");
      final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfSing = CursorUtil.getColumnIndexOrThrow(_cursor, "sing");
      final Profile _result;
      // Only the first row is read; userId is the primary key, so there is at most one. An empty
      // result gives null.
      if (_cursor.moveToFirst()) {
        _result = new Profile();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _result.setIcon(_tmpIcon);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBgColor;
        _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        _result.setBgColor(_tmpBgColor);
        final String _tmpDistanceDesc;
        _tmpDistanceDesc = _cursor.getString(_cursorIndexOfDistanceDesc);
        _result.setDistanceDesc(_tmpDistanceDesc);
        final int _tmpOnlineStatus;
        _tmpOnlineStatus = _cursor.getInt(_cursorIndexOfOnlineStatus);
        _result.setOnlineStatus(_tmpOnlineStatus);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _result.setAge(_tmpAge);
        final String _tmpSing;
        _tmpSing = _cursor.getString(_cursorIndexOfSing);
        _result.setSing(_tmpSing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor never leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insert(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back.
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<Profile> profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failure rolls back every row already
      // written. When two entries share a userId, the later one wins. An empty list writes nothing
      // but still commits.
      __insertionAdapterOfProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
