/*
 * Sets up notices on the test server: the author publishes a post, one user likes it and another
 * hugs it, each under their own nick. The author is then signed back in, the messages tab is
 * opened, and the test checks that each of the two entries lists only its own reactor.
 */
package com.normelix.gartalor.session.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import api.FeedApi;
import api.ProfileApi;

import app.net.GartalorApi;

import com.galravan.photonim.imbase.R;
import com.normelix.gartalor.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Messages tab: the likes entry lists who liked the user's post, the hugs entry who hugged it. */
@RunWith(RobolectricTestRunner.class)
public class AgreeOrHugNoticesTest extends ServerTest {
    /**
     * Signs in as the reacting user first, so that the nick edit and the reaction are both sent
     * with that user's session.
     */
    private void react(String phone, String nick, boolean hug, String postId) throws Exception {
        AppSignIn.signIn(server, phone);
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", nick)).execute();
        Map<String, String> params = new HashMap<>();
        params.put("contentId", postId);
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        (hug ? feeds.hugFeed(params) : feeds.likeFeed(params)).execute();
    }

    private AgreeOrHugActivity open(MainActivity main, int entry) throws Exception {
        // Clears the record of started activities, so waitForStart returns the intent from this
        // click and not one left over from an earlier step.
        Screens.clearStarted();
        main.findViewById(entry).performClick();
        Intent started = Screens.waitForStart();
        assertEquals(AgreeOrHugActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent, so it reads the same extras the real
        // launch carries.
        return Robolectric.buildActivity(AgreeOrHugActivity.class, started).setup().get();
    }

    @Test
    public void likesAndHugsEntriesListTheirOwnNotices() throws Exception {
        AppSignIn.signIn(server, "13800000248");
        String postId = AppSignIn.publishTextFeed("Snow on the fjord");
        react("13800000249", "Sigrun", false, postId);
        react("13800000250", "Thora", true, postId);
        // The last reaction left the hugging user signed in, so the author must sign in again
        // before opening the tab.
        AppSignIn.signIn(server, "13800000248");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        // The assertions fix the pairing: ll_notify_hug opens the likes list and
        // ll_notify_hug_real opens the hugs list.
        AgreeOrHugActivity likes = open(main, R.id.ll_notify_hug);
        assertNotNull(Screens.waitForText(likes, "Sigrun"));
        assertNull(Screens.find(likes.getWindow().getDecorView(), "Thora"));
        AgreeOrHugActivity hugs = open(main, R.id.ll_notify_hug_real);
        assertNotNull(Screens.waitForText(hugs, "Thora"));
        assertNull(Screens.find(hugs.getWindow().getDecorView(), "Sigrun"));
    }
}
