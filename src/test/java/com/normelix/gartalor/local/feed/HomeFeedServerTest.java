package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertNotNull;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.GartalorServer;

/** Home feed (issue 3): the main screen's home tab loads the feed list from the server and shows the card. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedServerTest {
    private GartalorServer server;

    @Before
    public void startServer() throws Exception {
        server = GartalorServer.startAtSetting();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeTabShowsThePublishedFeed() throws Exception {
        AppSignIn.signIn(server, "13800000002");
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("title", "");
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Rain over the harbour tonight\"}]");
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(Screens.waitForText(main, "Rain over the harbour tonight"));
    }
}
