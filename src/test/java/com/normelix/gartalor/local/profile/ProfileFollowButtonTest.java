/*
 * Exercises another member's profile page against the test server. openProfile signs the owner in
 * to set her nickname, then signs the viewer in and opens the page. It leaves the owner's id in
 * the shared field other, and each test's follow assertions compare against that field. following
 * polls the viewer's follow list until it reaches an expected size, since the list is read right
 * after a tap.
 */
package com.normelix.gartalor.local.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import api.ProfileApi;
import api.RelationApi;

import app.net.GartalorApi;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.chat.ChatSingleActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FollowItemBean;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Another user's profile: the follow button follows, then opens the chat; the whisper button unfollows.
 * A follow from the top bar shows in the header's button too. A member who blocked the viewer shows why her page is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFollowButtonTest extends ServerTest {
    /**
     * Polls up to 100 times, 100 ms apart, draining the main looper each round, until the list has
     * size entries. On timeout it returns the last list read, and the caller's assertion reports
     * the mismatch. Example: following(0) after the unfollow loops until the server returns an
     * empty list.
     */
    private static List<FollowItemBean> following(int size) throws Exception {
        List<FollowItemBean> list = null;
        for (int i = 0; i < 100 && (list == null || list.size() != size); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list = GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists();
        }
        return list;
    }

    /** The member whose profile openProfile opened. */
    private String other;

    /** The member signed in with phone, named nick: her profile page, opened by the viewer. */
    private ProfileActivity openProfile(String phone, String nick, String viewer) throws Exception {
        // The owner signs in only to set her own nickname; the next sign-in switches the session
        // to the viewer.
        other = AppSignIn.signIn(server, phone).getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", nick)).execute();
        AppSignIn.signIn(server, viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("uid", other);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Waiting for the nickname makes sure the profile reply has arrived before any test taps a
        // button.
        assertNotNull(Screens.waitForText(profile, nick));
        return profile;
    }

    @Test
    public void followButtonFollowsThenChatsAndWhisperButtonUnfollows() throws Exception {
        ProfileActivity profile = openProfile("13800000241", "Brynja", "13800000242");
        NewProfileHeaderView header = profile.getViewBinding().listView.getHeaderView();
        // Advances the main looper clock 600 ms, so delayed work queued while the page loads has
        // run before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        header.getFollowButton().performClick();
        // The first tap follows; the button then shows 私信, and the second tap depends on that
        // state.
        assertEquals(other, following(1).get(0).getUserId());
        assertNotNull(Screens.waitForText(profile, "私信"));

        Screens.clearStarted();
        // The same button, now in its followed state, starts a chat with the owner instead of
        // unfollowing, so the follow count stays at 1.
        header.getFollowButton().performClick();
        Intent chat = Screens.waitForStart();
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, chat.getStringExtra(ChatBaseActivity.KEY_CHAT_WITH));
        assertEquals(1, following(1).size());

        header.getWhisperButton().performClick();
        assertTrue(following(0).isEmpty());
    }

    @Test
    public void followingFromTheTopBarShowsInTheHeader() throws Exception {
        ProfileActivity profile = openProfile("13800002491", "Solveig", "13800002492");
        ProfileListView listView = profile.getViewBinding().listView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Scrolls the list 600 px, with the looper advanced on both sides, before the top bar's
        // follow_container is tapped on the activity itself.
        listView.getProfileListView().getList().scrollBy(0, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        profile.findViewById(R.id.follow_container).performClick();
        assertEquals(other, following(1).get(0).getUserId());
        // The header button's text must take the top bar's state even though the header was never
        // tapped.
        assertEquals("私信", listView.getHeaderView().getFollowButton().getFollowStateText().getText().toString());
    }

    /** A member who set 互不打扰 on the viewer: her page says so (the server answers blackStatus 2 for it). */
    @Test
    public void aMemberWhoBlockedTheViewerShowsWhyHerPageIsClosed() throws Exception {
        String viewer = AppSignIn.signIn(server, "13800002494").getUserId();
        // The owner blocks the viewer's id here, before openProfile signs her in again, so the
        // block is on the server when the viewer's page loads.
        AppSignIn.signIn(server, "13800002493");
        GartalorApi.createService(ProfileApi.class).addToBlackList(Collections.singletonMap("remoteId", viewer)).execute();

        ProfileActivity profile = openProfile("13800002493", "Sigrid", "13800002494");
        assertNotNull(Screens.waitForText(profile, "由于对方设置，你无法查看其主页内容"));
    }
}
