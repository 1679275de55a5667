/*
 * Checks topic search from the topics tab: with a single topic on the server the tab opens on its
 * hot list. The hot list's search bar opens the search screen, where typing a keyword must show
 * the matching topic. Tapping that row must open the topic's feed page with the server-assigned
 * id.
 */
package com.normelix.gartalor.local.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Topic search: a keyword typed on the topic search screen lists the matching topic, and a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class TopicSearchTest extends ServerTest {
    @Test
    public void typedKeywordListsTheMatchingTopic() throws Exception {
        AppSignIn.signIn(server, "13800000241");
        String topicId = GartalorApi.createService(PublishApi.class)
                .createTopic(Collections.singletonMap("name", "Lantern festival")).execute().body().data().getTopicId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        // With fewer than three topics the topics tab opens on its hot list, which holds the search bar.
        TopicFragment topics = (TopicFragment) main.currentFragment;
        // Waits, up to 100 polls of 100 ms, until both the topics fragment and its child at index
        // 1 have views, because the hot list's binding is read next.
        for (int i = 0; i < 100 && (topics.getView() == null || topics.fragments.get(1).getView() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TopicHotListFragment hotList = (TopicHotListFragment) topics.fragments.get(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        // The content container is the search bar that opens the search screen.
        hotList.viewBinding.contentContainer.performClick();
        Intent started = Screens.waitForStart();
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Typing into the result fragment's header input starts the search.
        search.getSearchResultFragment().getHeaderView().getInputView().setText("Lantern");
        View row = Screens.waitForText(search, "Lantern festival");
        assertNotNull(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 600 ms of looper time the row must have been laid out with a nonzero size.
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        Screens.clearStarted();
        // Climbs until the parent is a RecyclerView, so the tap lands on the row item itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = Screens.waitForStart();
        assertEquals(NewTopicFeedListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(topicId, opened.getStringExtra("topicId"));
    }
}
