/*
 * Checks the add-topic screen that the ask publisher opens: two topics are created on the server,
 * then the test goes from the help screen's publish button to the publisher and taps the add-topic
 * view. On the list screen it checks that both topics load and that the toolbar, search header and
 * list are stacked in order. Typing a keyword must narrow the search list to the match. Tapping
 * the match must finish the screen with that topic as its result.
 */
package com.normelix.gartalor.local.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import api.PublishApi;

import app.binding3.TopicSearchBinding;
import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.publish.LocalPublishActivity;
import com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * The ask publisher's add-topic screen: toolbar, search header and list each in their place, the
 * lists showing the server's topics (all, then the searched one), and the picked topic handed back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicListTest extends ServerTest {
    @Test
    public void addTopicScreenListsTheServersTopics() throws Exception {
        AppSignIn.signIn(server, "13800000311");
        PublishApi api = GartalorApi.createService(PublishApi.class);
        api.createTopic(Collections.singletonMap("name", "Rock climbing")).execute();
        // Only Sourdough's id is kept; it is the topic picked at the end and compared with the
        // returned result.
        String sourdough = api.createTopic(Collections.singletonMap("name", "Sourdough")).execute().body().data().getTopicId();
        // Sets the session's certify status to 2, the value the server reports once certification
        // passes.
        UserSession.INSTANCE.setCertifyStatus(2);

        LocalSisterHelpEachOtherActivity sister = Robolectric.buildActivity(LocalSisterHelpEachOtherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        sister.findViewById(R.id.iv_publish).performClick();
        LocalPublishActivity publish = Robolectric.buildActivity(LocalPublishActivity.class, Screens.waitForStart()).setup().get();
        // The publisher's fragment at index 1 may not have a view yet; polls up to 100 times at 50
        // ms until it does, since its binding is read next.
        for (int i = 0; i < 100 && publish.getFragments().get(1).getView() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        publish.getFragments().get(1).getViewBinding().topicView.findViewById(R.id.view_topic_add).performClick();
        Intent started = Screens.waitForStart();
        assertEquals(TopicListActivity.class.getName(), started.getComponent().getClassName());
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, started).setup().get();
        TopicSearchBinding binding = topics.getViewBinding();

        assertNotNull(Screens.waitForText(binding.recyclerView, "Rock climbing"));
        assertNotNull(Screens.waitForText(binding.recyclerView, "Sourdough"));
        View decor = topics.getWindow().getDecorView();
        // No view in the window may show the text content view, here or after the search below.
        assertNull(Screens.find(decor, "content view"));
        assertTrue(binding.toolBar.getBottom() <= binding.searchHeaderView.getTop());
        assertTrue(binding.searchHeaderView.getBottom() <= binding.smartRefreshLayout.getTop());
        // The list fills the full width: 360dp at xhdpi (density 2) is 720 px; the height bound
        // rules out a collapsed list.
        assertTrue(binding.smartRefreshLayout.getHeight() > 500 && binding.smartRefreshLayout.getWidth() == 720);

        // Typing the keyword fills the separate search list, which must hold Sourdough but not
        // Rock climbing.
        binding.searchHeaderView.inputView.setText("Sour");
        View found = Screens.waitForText(binding.searchRecyclerView, "Sourdough");
        assertNotNull(found);
        assertNull(Screens.find(binding.searchRecyclerView, "Rock climbing"));
        assertTrue(binding.searchHeaderView.getBottom() <= binding.searchSmartRefreshLayout.getTop());
        assertNull(Screens.find(decor, "content view"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Climbs from the matched text view to the search list's direct child, the row that takes
        // the tap.
        while (found.getParent() != binding.searchRecyclerView) {
            found = (View) found.getParent();
        }
        found.performClick();
        assertTrue(topics.isFinishing());
        // The picked topic comes back as a serializable TopicInfo under the TopicDetail extra.
        TopicInfo picked = (TopicInfo) shadowOf(topics).getResultIntent().getSerializableExtra("TopicDetail");
        assertEquals(sourdough, picked.getTopicId());
    }
}
