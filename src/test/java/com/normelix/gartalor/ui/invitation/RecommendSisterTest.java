/*
 * Drives the invitation flow end to end against the test server. Each test signs in one user to
 * get an invite code, then a second user who binds that code and sets a profile. It then signs in
 * as the first user again, so the invitation list shows the invitee. The first test goes from the
 * main drawer through the list and the recommend screen to the publish screen. The second checks
 * that only the inviter's post carrying recommendUserId changes the invitee's row from 去推荐 to 已推荐.
 */
package com.normelix.gartalor.ui.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.core.view.GravityCompat;

import api.AccountApi;
import api.ProfileApi;
import api.PublishApi;

import app.invitation.InvitationApi;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.publish.PublishActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Invitations: the drawer's row counts the users the user invited and lists them; recommending one
 * opens the publish screen on the topic that a reason names, by the reason field and button drawn on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendSisterTest extends ServerTest {
    @Test
    public void invitedUserIsRecommendedIntoTheTopicAReasonNames() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        Map<String, String> topic = new HashMap<>();
        topic.put("name", "Hiking");
        // The topic is created while the inviter is signed in, so the reason typed later names an
        // existing topic, which the publish intent must carry.
        GartalorApi.createService(PublishApi.class).createTopic(new HashMap<>(topic)).execute();
        // getShareInfo answers with the signed-in user's invite code; it is read before switching
        // users because the binding below is made as the second user.
        String code = GartalorApi.createService(InvitationApi.class).getShareInfo().execute().body().data().getInviteCode();
        AppSignIn.signIn(server, "13800000252");
        GartalorApi.createService(AccountApi.class).bindInviteCode(Collections.singletonMap("inviteCode", code)).execute();
        Map<String, String> edit = new HashMap<>();
        edit.put("nick", "Solveig");
        edit.put("avatar", "solveig.jpg");
        GartalorApi.createService(ProfileApi.class).editProfile(edit).execute();
        AppSignIn.signIn(server, "13800000251");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is switched to tab 3, and its start-edge drawer is opened without
        // animation (false); the drawer row text carries the invited count, here one.
        main.selectTab(3, 0);
        main.getViewBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        assertNotNull(Screens.waitForText(main, "My invitations (1)"));
        // Advancing the clock 600 ms runs work posted with a delay before the click. clearStarted
        // drops earlier started intents, so waitForStart returns the one from this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        main.getViewBinding().menuItem6.getRoot().performClick();

        InvitationListActivity invited = Robolectric.buildActivity(InvitationListActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(invited, "Solveig"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        invited.findViewById(R.id.text_recommend_btn).performClick();
        Intent recommend = Screens.waitForStart();
        assertEquals(RecommendSisterActivity.class.getName(), recommend.getComponent().getClassName());

        RecommendSisterActivity sister = Robolectric.buildActivity(RecommendSisterActivity.class, recommend).setup().get();
        // The reason field and 推荐给大家 are drawn on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns false when no part of the view is on screen, so these
        // checks fail if the reason field or the footer is laid out outside the 360x640 dp window
        // set in @Config.
        assertTrue(sister.getTagItemViews().get(0).tagTextView.getGlobalVisibleRect(new Rect()));
        assertTrue(sister.findViewById(R.id.footer_text).getGlobalVisibleRect(new Rect()));
        sister.getTagItemViews().get(0).tagTextView.setText("Hiking");
        // Sending IME_ACTION_DONE is how the keyboard's done key reaches the field, so the typed
        // reason is committed before the footer is pressed.
        sister.getTagItemViews().get(0).tagTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        sister.findViewById(R.id.footer_text).performClick();

        Intent publish = Screens.waitForStart();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("Hiking", ((TopicInfo) publish.getSerializableExtra("topic")).getName());
        // recommend_tags is a JSON array string, and its first object must carry the typed text.
        assertTrue(publish.getStringExtra("recommend_tags").startsWith("[{\"text\":\"Hiking\""));
    }

    @Test
    public void inviteesOwnPostLeavesHerToRecommendUntilTheUserRecommendsHer() throws Exception {
        String me = AppSignIn.signIn(server, "13800000261").getUserId();
        String code = GartalorApi.createService(InvitationApi.class).getShareInfo().execute().body().data().getInviteCode();
        String invitee = AppSignIn.signIn(server, "13800000262").getUserId();
        GartalorApi.createService(AccountApi.class).bindInviteCode(Collections.singletonMap("inviteCode", code)).execute();
        Map<String, String> edit = new HashMap<>();
        edit.put("nick", "Ingrid");
        edit.put("avatar", "ingrid.jpg");
        GartalorApi.createService(ProfileApi.class).editProfile(edit).execute();
        AppSignIn.publishTextFeed("Ingrid's own walk");
        AppSignIn.signIn(server, "13800000261");

        Intent list = new Intent(RuntimeEnvironment.getApplication(), InvitationListActivity.class).putExtra("userId", me);
        InvitationListActivity invited = Robolectric.buildActivity(InvitationListActivity.class, list).setup().get();
        assertNotNull(Screens.waitForText(invited, "去推荐"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        invited.findViewById(R.id.text_recommend_btn).performClick();
        // Reaching the recommend screen here shows the invitee's own post, published while she was
        // signed in, has not marked her recommended.
        assertEquals(RecommendSisterActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());

        // The user's post that recommends her (the publish param recommendUserId) marks her recommended.
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Meet Ingrid\"}]");
        feed.put("recommendUserId", invitee);
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();
        // A fresh activity is built from the same intent, so the list is fetched again after the
        // post.
        invited = Robolectric.buildActivity(InvitationListActivity.class, list).setup().get();
        assertNotNull(Screens.waitForText(invited, "已推荐"));
        // The recommending post's text appears in the list, which ties the new state to that post.
        assertNotNull(Screens.waitForText(invited, "Meet Ingrid"));
    }
}
