/*
 * Publishes a question (type "2") and a plain text feed under one account. As a second account it
 * then hosts the hot-discussion list fragment in a bare activity and checks that only the question
 * is shown. A tap on the question's row must start the detail screen for that id with theme 2.
 */
package com.normelix.gartalor.local.feed.hotdiscussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** The hot-discussion tab: it lists the questions (publish type 2), not ordinary feeds, and a tap opens the question. */
@RunWith(RobolectricTestRunner.class)
public class HotDiscussionListFragmentTest extends ServerTest {
    @Test
    public void listsQuestionsAndATapOpensOne() throws Exception {
        AppSignIn.signIn(server, "13800000261");
        // The id returned here is the one the detail intent must carry.
        String questionId = AppSignIn.publishFeed("2", "Which tea keeps you awake?", "Asking for the night shift", null);
        AppSignIn.publishTextFeed("Just a walk by the river");

        AppSignIn.signIn(server, "13800000262");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views exist before the text is awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HotDiscussionListFragment()).commitNow();
        View card = Screens.waitForText(host, "Which tea keeps you awake?");
        assertNotNull(card);
        // find returns null when no view shows the text, so this proves the text feed is left out
        // of the list.
        assertNull(Screens.find(host.getWindow().getDecorView(), "Just a walk by the river"));
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }

        // Runs the main looper 600 ms ahead before and after the click, so delayed work queued by
        // loading and by the tap has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = Screens.waitForStart();
        assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(questionId, opened.getStringExtra("feedId"));
        assertEquals(2, opened.getIntExtra("theme", 1));
    }
}
