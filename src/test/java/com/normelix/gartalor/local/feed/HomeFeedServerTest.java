package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertNotNull;



import com.normelix.gartalor.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Home feed (issue 3): the main screen's home tab loads the feed list from the server and shows the card. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedServerTest extends ServerTest {
    @Test
    public void homeTabShowsThePublishedFeed() throws Exception {
        AppSignIn.signIn(server, "13800000002");
        AppSignIn.publishTextFeed("Rain over the harbour tonight");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(Screens.waitForText(main, "Rain over the harbour tonight"));
    }
}
