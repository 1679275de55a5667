/*
 * Room database implementation of MyDB with two tables, profile and sesstiontest, at schema
 * version 4. createOpenHelper builds the open-helper delegate that creates, drops, prepares,
 * migrates and validates those tables, and then hands it to the configured SQLite factory.
 * createInvalidationTracker registers both tables so observers learn of writes, and clearAllTables
 * empties them in one transaction. Each DAO accessor lazily builds one DAO instance bound to this
 * database and reuses it on later calls.
 */
package com.galravan.photonim.imbase.utils.dbhelper;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galravan.photonim.imbase.utils.dbhelper.profile.ProfileDao;
import com.galravan.photonim.imbase.utils.dbhelper.profile.ProfileDao_Impl;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTestDao;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTestDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDB_Impl extends MyDB {
  // Volatile, so the double-checked lazy creation in profileDao publishes a fully built instance
  // to other threads.
  private volatile ProfileDao _profileDao;

  private volatile SessionTestDao _sessionTestDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the identity hash passed after this delegate with the one stored in
    // room_master_table, so it must match the value written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _sqlDb = _db;
        // userId alone is the primary key, so a second row with the same userId conflicts with the
        // first; onlineStatus and age are NOT NULL integers, and the other columns may be null.
        _sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`userId` TEXT NOT NULL, `icon` TEXT, `name` TEXT, `bgColor` TEXT, `distanceDesc` TEXT, `onlineStatus` INTEGER NOT NULL, `sex` TEXT, `age` INTEGER NOT NULL, `sing` TEXT, PRIMARY KEY(`userId`))");
        // Composite key: one row per (chatWith, chatType, userId) triple, so a partner can appear
        // once for each chat type and each owning user.
        _sqlDb.execSQL("CREATE TABLE IF NOT EXISTS `sesstiontest` (`chatWith` TEXT NOT NULL, `chatType` INTEGER NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`chatWith`, `chatType`, `userId`))");
        _sqlDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single metadata row, and its hash equals the one given to
        // RoomOpenHelper, which lets an opened file be matched to this schema.
        _sqlDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f42d357cc20e7d1d49f564b374475df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _sqlDb = _db;
        // Only the two entity tables are dropped; room_master_table stays and is overwritten the
        // next time createAllTables runs.
        _sqlDb.execSQL("DROP TABLE IF EXISTS `profile`");
        _sqlDb.execSQL("DROP TABLE IF EXISTS `sesstiontest`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // Registered callbacks are only null-checked here.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).getClass();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase and then sets up change tracking on it for
        // the tables listed in createInvalidationTracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // Registered callbacks are only null-checked here.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).getClass();
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating.
        final ArrayList<String> _triggers = new ArrayList<>();
        final SupportSQLiteDatabase _sqlDb = _db;
        // Collects every trigger name first and drops afterwards, so the cursor over sqlite_master
        // is closed before any DROP runs.
        final Cursor _cursor = _sqlDb.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger in the file stays in
          // place.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _sqlDb.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: each Column gives the name, SQL type, NOT NULL flag and primary key
        // position, which is 0 when the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(9);
        _columnsProfile.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsProfile.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProfile.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0));
        _columnsProfile.put("distanceDesc", new TableInfo.Column("distanceDesc", "TEXT", false, 0));
        _columnsProfile.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", true, 0));
        _columnsProfile.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsProfile.put("age", new TableInfo.Column("age", "INTEGER", true, 0));
        _columnsProfile.put("sing", new TableInfo.Column("sing", "TEXT", false, 0));
        final HashSet _foreignKeysProfile = new HashSet<>(0);
        final HashSet _indicesProfile = new HashSet<>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "profile");
        // Any difference in columns, keys or indices between the expected and the migrated table
        // stops opening, and the message shows both descriptions.
        if (!_infoProfile.equals(_existingProfile)) {
          throw new IllegalStateException("Migration didn't properly handle profile(com.galravan.photonim.imbase.utils.dbhelper.profile.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsSesstiontest = new HashMap<String, TableInfo.Column>(3);
        _columnsSesstiontest.put("chatWith", new TableInfo.Column("chatWith", "TEXT", true, 1));
        // Key positions 1, 2 and 3 mirror the PRIMARY KEY(chatWith, chatType, userId) order in
        // createAllTables.
        _columnsSesstiontest.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 2));
        _columnsSesstiontest.put("userId", new TableInfo.Column("userId", "TEXT", true, 3));
        final HashSet _foreignKeysSesstiontest = new HashSet<>(0);
        final HashSet _indicesSesstiontest = new HashSet<>(0);
        final TableInfo _infoSesstiontest = new TableInfo("sesstiontest", _columnsSesstiontest, _foreignKeysSesstiontest, _indicesSesstiontest);
        final TableInfo _existingSesstiontest = TableInfo.read(_db, "sesstiontest");
        if (!_infoSesstiontest.equals(_existingSesstiontest)) {
          throw new IllegalStateException("Migration didn't properly handle sesstiontest(com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTest).\n"
                  + " Expected:\n" + _infoSesstiontest + "\n"
                  + " Found:\n" + _existingSesstiontest);
        }
      }
    }, "1f42d357cc20e7d1d49f564b374475df", "");
      final Context context = configuration.context;
      // A null context fails here, before the factory is asked for a helper.
      if (context == null) {
          throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      SupportSQLiteOpenHelper.Factory createOpenHelper = configuration.sqliteOpenHelperFactory;
      // configuration.name chooses the database file; Room uses a null name for an in-memory
      // database.
      return createOpenHelper.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both entity tables are watched, and with no shadow tables or views both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile","sesstiontest");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs commit together; if either one throws, endTransaction without
      // setTransactionSuccessful rolls the pair back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `sesstiontest`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the checkpoint writes the deletions from the WAL into the
      // main file, and VACUUM runs only when no outer transaction is open, since SQLite rejects it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    // Fast path without locking; the synchronized block re-checks the field, so two racing first
    // callers still get the same instance.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public SessionTestDao sessionTestDao() {
    // Uses the same double-checked creation as profileDao and locks on this database.
    if (_sessionTestDao != null) {
      return _sessionTestDao;
    } else {
      synchronized(this) {
        if(_sessionTestDao == null) {
          _sessionTestDao = new SessionTestDao_Impl(this);
        }
        return _sessionTestDao;
      }
    }
  }
}
