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

/** Topics tab (issue 5): the topic screen lists the topics the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TopicTabTest extends ServerTest {
    @Test
    public void topicTabListsATopicCreatedOnTheServer() throws Exception {
        AppSignIn.signIn(server, "13800000021");
        // With three topics or more the tab opens on the topics list (fewer: on the hot list).
        for (String name : new String[] {"Moss gardens", "Tide pools", "Night trains"}) {
            Map<String, String> topic = new HashMap<>();
            topic.put("name", name);
            GartalorApi.createService(PublishApi.class).createTopic(topic).execute();
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        assertTrue(main.currentFragment instanceof TopicFragment);
        assertNotNull(Screens.waitForText(main, "Moss gardens"));
    }
}
