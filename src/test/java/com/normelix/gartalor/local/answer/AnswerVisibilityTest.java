/*
 * Drives the all-answers screen against the test server. It signs in, publishes a text feed whose
 * id serves as the question, and starts the screen through its launcher. It then opens the share
 * sheet, taps the permission item and picks the close option. The result is checked on the server,
 * not in the UI, by polling the feed detail until its content status reads 5.
 */
package com.normelix.gartalor.local.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import api.FeedApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Question visibility: from the all-answers screen's share sheet the author makes the question "only me". */
@RunWith(RobolectricTestRunner.class)
public class AnswerVisibilityTest extends ServerTest {
    @Test
    public void authorSetsTheQuestionToOnlyMe() throws Exception {
        AppSignIn.signIn(server, "13800000141");
        String question = AppSignIn.publishTextFeed("Who else keeps bees");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The launcher only starts an intent from the bare host activity; getNextStartedActivity
        // takes that intent back so the real screen can be built from it.
        AllAnswersActivity.Launcher.startWithDefaults(host, question, "feed", -1, false);
        AllAnswersActivity screen = Robolectric.buildActivity(AllAnswersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(screen, "Who else keeps bees"));

        screen.findViewById(R.id.image_common_right).performClick();
        View item = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置权限范围");
        // The matched text view may have no click listener of its own, so the loop climbs parents
        // to the first one that reacts to taps.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.feed_detail_limit_option_close).performClick();
        int status = 1;
        // The change is applied asynchronously: each round sleeps 100 ms, runs pending main-looper
        // work and re-reads the status, stopping after 100 rounds (about 10 s).
        for (int i = 0; i < 100 && status != 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            status = GartalorApi.createService(FeedApi.class).fetchFeedDetail(new FormBody.Builder().add("postId", question).build())
                    .execute().body().data().getSource().getContentData().getStatus();
        }
        assertEquals(5, status);
    }
}
