/*
 * Runs the main screen against the test server and checks its Me tab. One test opens the drawer
 * and taps a row, then reads which screen starts. The other pins a post and makes it private
 * through the feed API, then looks for the marks the profile list shows. Both select tab index 3,
 * which the first test confirms holds ProfileFragment.
 */
package com.normelix.gartalor.local.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;

import api.FeedApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.setting.collect.MyCollectActivity;

import okhttp3.FormBody;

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
 * Me tab: the profile screen fills the drawer menu, whose rows open their screens. Its list is the profile
 * page's: one's own pinned post carries 置顶, one's private post
 * its status.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileDrawerTest extends ServerTest {
    @Test
    public void favoritesRowOfTheDrawerOpensMyCollections() throws Exception {
        AppSignIn.signIn(server, "13800000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3, 0);
        assertTrue(main.currentFragment instanceof ProfileFragment);
        // Opened without animation (false), so the drawer's rows are in place without waiting for
        // a slide.
        main.getViewBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        assertNotNull(Screens.waitForText(main, "Favorites"));

        // The intent is read below from the application shadow's queue of started activities, not
        // through the Screens wait.
        Screens.clearStarted();
        // menuItem2 is the drawer row whose text the previous line waited for.
        main.getViewBinding().menuItem2.getRoot().performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Runs on a fixed 360 by 640 dp screen at xhdpi density.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ownPinnedAndPrivatePostsAreMarked() throws Exception {
        AppSignIn.signIn(server, "13800005601");
        String post = AppSignIn.publishTextFeed("pinned private post");
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        // The post is pinned and then made private before the main screen is built. The profile
        // list therefore loads it with both changes already on the server.
        feeds.topFeed(new FormBody.Builder().add("postId", post).add("action", "1").build()).execute();
        feeds.updateFeedVisibility(new FormBody.Builder().add("postId", post).add("status", "5").add("shareMode", "false")
                .build()).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3, 0);
        assertNotNull(Screens.waitForText(main, "置顶"));
        assertNotNull(Screens.waitForText(main, "Only me"));
    }
}
