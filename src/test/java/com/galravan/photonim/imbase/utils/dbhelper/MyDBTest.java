/*
 * Checks the Room database MyDB through its profile and session DAOs, on a database file opened
 * before and closed after each test. allowMainThreadQueries lets DAO calls run on the test thread,
 * where Room otherwise throws. The profile and session helpers build entities with only the fields
 * each test sets.
 */
package com.galravan.photonim.imbase.utils.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTest;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDBTest {
    private MyDB db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyDB.class, "im-test.db")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void profileWithSameUserIdReplacesTheStoredRow() {
        db.profileDao().insert(profile("u1", "first", 20));
        // Inserting the same user id again must replace the row: name and age become the second's,
        // and the icon, never set, stays null.
        db.profileDao().insert(profile("u1", "second", 21));

        Profile found = db.profileDao().find("u1");
        assertEquals("second", found.getName());
        assertEquals(21, found.getAge());
        assertNull(found.getIcon());
        // An id never inserted reads back as null.
        assertNull(db.profileDao().find("u2"));
    }

    @Test
    public void sessionRowsAreKeyedByChatWithTypeAndUser() {
        db.sessionTestDao().saveSessionTest(Arrays.asList(
                session("a", 1, "me"), session("a", 2, "me"), session("a", 1, "me"), session("b", 1, "other")));
        // The delete is given a fresh entity with only key fields set, so it must match the stored
        // row by key.
        db.sessionTestDao().deleteSessionTestData(session("a", 2, "me"));

        List<SessionTest> mine = db.sessionTestDao().findAllSessionTest("me");
        assertEquals(1, mine.size());
        assertEquals("a", mine.get(0).getChatWith());
        assertEquals(1, mine.get(0).getChatType());
    }

    @Test
    public void clearAllTablesEmptiesBothTables() {
        db.profileDao().insert(profile("u1", "n", 1));
        db.sessionTestDao().saveSessionTest(Arrays.asList(session("a", 1, "me")));

        // clearAllTables empties every table of the database, so both DAOs read nothing
        // afterwards.
        db.clearAllTables();

        assertNull(db.profileDao().find("u1"));
        assertEquals(0, db.sessionTestDao().findAllSessionTest("me").size());
    }

    private static Profile profile(String userId, String name, int age) {
        Profile p = new Profile();
        p.setUserId(userId);
        p.setName(name);
        p.setAge(age);
        return p;
    }

    private static SessionTest session(String chatWith, int chatType, String userId) {
        SessionTest s = new SessionTest();
        s.setChatWith(chatWith);
        s.setChatType(chatType);
        s.setUserId(userId);
        return s;
    }
}
