/*
 * Runs each follow flow against the test server, with followedBy setting up the relation. It signs
 * in the followed phone to learn its user id, then signs in the follower, gives it a nick and
 * follows. Each test then signs in as whichever side it needs, builds the screen with the entry to
 * tap, and builds the list activity from the intent that tap started. Unfollow and follow back are
 * checked on screen and through the relation API under the signed-in session.
 */
package com.normelix.gartalor.local.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;
import api.RelationApi;

import app.net.GartalorApi;

import com.galravan.photonim.imbase.R;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.FollowItemBean;
import com.normelix.gartalor.local.main.ProfileFragment;
import com.normelix.gartalor.local.messages.MsgFollowListActivity;
import com.normelix.gartalor.local.profile.ProfileActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import search.api.FollowApi;
import server.AppSignIn;
import server.ServerTest;

/**
 * Follow lists: a profile's fans count and the me tab's following count, tapped by their labels, and the
 * messages tab's new-followers entry open their lists; a new follower is followed back from that list; the following
 * list's unfollow dialog unfollows by its Unfollow button; the new followers list pages on past its first 20.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest extends ServerTest {
    /**
     * Returns the followed user's id and leaves the follower signed in; a test that needs the
     * followed side must sign back in.
     */
    private String followedBy(String nick, String phone, String followerPhone) throws Exception {
        String followed = AppSignIn.signIn(server, phone).getUserId();
        AppSignIn.signIn(server, followerPhone);
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", nick)).execute();
        GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", followed)).execute();
        return followed;
    }

    @Test
    public void fansCountOfAProfileListsItsFollowers() throws Exception {
        String followed = followedBy("Hallveig", "13800000243", "13800000244");

        // The profile is opened for the followed user, so its fans list should hold the follower's
        // nick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("uid", followed);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The wait on "私信" holds the click back until the profile screen shows that text.
        assertNotNull(Screens.waitForText(profile, "私信"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        ((View) Screens.find(profile.getViewBinding().listView.getHeaderView(), "粉丝").getParent()).performClick();

        Intent started = Screens.waitForStart();
        assertEquals(FollowListActivity.class.getName(), started.getComponent().getClassName());
        // The fans list is started with style 2; the following list below gets style 1.
        assertEquals(2, started.getIntExtra("style", 1));
        FollowListActivity fans = Robolectric.buildActivity(FollowListActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(fans, "Hallveig"));
    }

    @Test
    public void followingCountOfTheMeTabListsTheFollowedUser() throws Exception {
        // The followed account gets its nick Eydis first, because followedBy signs it in again
        // only to read its id.
        AppSignIn.signIn(server, "13800000255");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Eydis")).execute();
        followedBy("Vigdis", "13800000255", "13800000256");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 3);
        // The session is now the follower's (Vigdis), so the me tab at index 3 shows her nick and
        // her following list shows Eydis.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertNotNull(Screens.waitForText(main, "Vigdis"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        ((View) Screens.find(((ProfileFragment) main.currentFragment).getProfileListView().getHeaderView(), "关注").getParent()).performClick();

        Intent started = Screens.waitForStart();
        assertEquals(FollowListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("style", 2));
        FollowListActivity following = Robolectric.buildActivity(FollowListActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(following, "Eydis"));

        // Following -> the dialog's button worded Unfollow unfollows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The list holds one row, so the first follow button found is Eydis's.
        following.findViewById(R.id.btn_follow).performClick();
        TextView unfollow = ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_positive);
        assertEquals("Unfollow", unfollow.getText().toString());
        unfollow.performClick();
        List<FollowItemBean> left = null;
        // Polls the server up to 100 times, 100 ms apart (about 10 seconds), until the following
        // list comes back empty. The idle between polls runs any work the tap posted to the main
        // thread.
        for (int i = 0; i < 100 && (left == null || !left.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            left = GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists();
        }
        assertTrue(left.isEmpty());
    }

    @Test
    public void newFollowersEntryListsTheFollowerWithNick() throws Exception {
        // Ragnhild (phone 246) follows 245; signing in as 245 afterwards shows the followed side's
        // messages tab.
        followedBy("Ragnhild", "13800000245", "13800000246");
        AppSignIn.signIn(server, "13800000245");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        Screens.clearStarted();
        main.findViewById(R.id.ll_notify_follow).performClick();

        Intent started = Screens.waitForStart();
        assertEquals(MsgFollowListActivity.class.getName(), started.getComponent().getClassName());
        MsgFollowListActivity list = Robolectric.buildActivity(MsgFollowListActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(list, "Ragnhild"));
        ((View) Screens.waitForText(list, "Follow back").getParent()).performClick();
        assertNotNull(Screens.waitForText(list, "Mutual"));
        // After following back, this account's one followed entry has relation "both", the server
        // side of "Mutual".
        assertEquals("both", GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists().get(0).getRelation());
    }

    @Test
    public void newFollowersListPagesOnPastTwenty() throws Exception {
        String me = AppSignIn.signIn(server, "13800000700").getUserId();
        // Creates 21 followers with phones 13800000701 to 13800000721 and nicks Fan-01 to Fan-21,
        // one more than a first page of 20.
        for (int i = 1; i <= 21; i++) {
            AppSignIn.signIn(server, String.format("138000007%02d", i));
            GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", String.format("Fan-%02d", i))).execute();
            GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", me)).execute();
        }
        AppSignIn.signIn(server, "13800000700");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        Screens.clearStarted();
        main.findViewById(R.id.ll_notify_follow).performClick();
        MsgFollowListActivity list = Robolectric.buildActivity(MsgFollowListActivity.class, Screens.waitForStart()).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_view);
        // Fan-21, the last to follow, is on the first page; Fan-01, the first, only arrives with
        // the second page.
        assertNotNull(Screens.waitForText(rows, "Fan-21"));
        // Scrolling far past the end reaches the bottom, which is what asks for the next page.
        rows.scrollBy(0, 100000);
        // Waits up to about 10 seconds until the adapter counts 22 items, the count once all 21
        // fans are in.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() < 22; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A second scroll brings the newly added last rows into view, so Fan-01 is bound and can
        // be found.
        rows.scrollBy(0, 100000);
        assertNotNull(Screens.waitForText(rows, "Fan-01"));
        assertEquals(22, rows.getAdapter().getItemCount());
    }
}
