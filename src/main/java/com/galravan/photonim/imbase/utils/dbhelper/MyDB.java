package com.galravan.photonim.imbase.utils.dbhelper;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;
import com.galravan.photonim.imbase.utils.dbhelper.profile.ProfileDao;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTest;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTestDao;

/**
 * The IM Room database: profile and sesstiontest tables, schema version 4. MyDB_Impl holds the
 * generated open helper and DAOs.
 */
@Database(entities = {Profile.class, SessionTest.class}, version = 4, exportSchema = false)
public abstract class MyDB extends RoomDatabase {

  public abstract ProfileDao profileDao();

  public abstract SessionTestDao sessionTestDao();
}
