package com.normelix.gartalor.local.topic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Topics tab (issue 5): the topic screen lists the topics the server holds, each with its hot feed's text. */
@RunWith(RobolectricTestRunner.class)
public class TopicTabTest extends ServerTest {
    @Test
    public void topicTabListsATopicCreatedOnTheServer() throws Exception {
        AppSignIn.signIn(server, "13800000021");
        // With three topics or more the tab opens on the topics list (fewer: on the hot list).
        String mossId = null;
        for (String name : new String[] {"Moss gardens", "Tide pools", "Night trains"}) {
            Map<String, String> topic = new HashMap<>();
            topic.put("name", name);
            String id = GartalorApi.createService(PublishApi.class).createTopic(topic).execute().body().data().getTopicId();
            mossId = mossId == null ? id : mossId;
        }
        // A row shows its topic's hot feed under the name.
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("topicId", mossId);
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Cushion moss after rain\"}]");
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        assertTrue(main.currentFragment instanceof TopicFragment);
        assertNotNull(Screens.waitForText(main, "Moss gardens"));
        assertNotNull(Screens.waitForText(main, "Cushion moss after rain"));
    }
}
