/*
 * Declares the storage operations for user profiles and session records: save one or many
 * profiles, look up a profile by user id, save session lists, delete sessions by chat type and
 * partner, and list a user's sessions.
 */
package com.galravan.photonim.imbase.utils.dbhelper;

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;
import com.galravan.photonim.imbase.utils.dbhelper.sessiontest.SessionTest;

import java.util.List;

public interface IDBHelper {

  /*******************************     Profile      *******************************/
  void saveProfile(Profile profile);

  void saveProfiles(List<Profile> list);

  Profile findProfile(String userId);

  /*******************************     SessionTest      *******************************/
  void saveSessionTestList(List<SessionTest> list);

  void deleteSessionTestData(int chatType,String chatWith);

  List<SessionTest> findAllSessionTest(String userId);
}
