/*
 * Declares sesstiontest access: batch save with replace, delete of one row by its key triple, and
 * listing of every row for a userId.
 */
package com.galravan.photonim.imbase.utils.dbhelper.sessiontest;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SessionTestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSessionTest(List<SessionTest> sessionTestList);

    /**
     * Room matches the row on all three key fields; a triple that isn't stored deletes nothing.
     */
    @Delete
    void deleteSessionTestData(SessionTest sessionTest);

    @Query("select * from sesstiontest where userId = :userId")
    List<SessionTest> findAllSessionTest(String userId);
}
