/*
 * Declares profile table access: lookup by userId, and single or batch inserts that overwrite rows
 * with the same userId.
 */
package com.galravan.photonim.imbase.utils.dbhelper.profile;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProfileDao {

    @Query("select * from profile where userId = :userId")
    Profile find(String userId);

    /**
     * Result is the SQLite rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(Profile profile);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<Profile> profiles);
}
