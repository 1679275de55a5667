/*
 * Drives MainActivity against the test server after signing in a phone number of its own for each
 * test. It checks the bottom bar's four tabs and the publish button, that the me tab's menu opens
 * a drawer whose comments row starts MyCommentListActivity, and that the screen comes back with
 * its first tab after a recreate. Each click is followed by idling the main looper, so work queued
 * by the click has run before anything is asserted.
 */
package com.normelix.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.normelix.gartalor.local.main.ProfileFragment;
import com.normelix.gartalor.local.setting.mycomment.MyCommentListActivity;
import com.normelix.gartalor.view.TabItemView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Main screen: the bottom bar's tabs, the me tab's drawer and its "my comments" row. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsDrawerTest extends ServerTest {
    @Test
    public void tabBarShowsLabelsIconsAndThePublishWord() throws Exception {
        AppSignIn.signIn(server, "13800000201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // labels and ids are parallel arrays: index i pairs a tab's view id with the text its
        // label must show, e.g. index 3 pairs tab_layout_profile with 我的.
        String[] labels = {"首页", "话题", "消息", "我的"};
        int[] ids = {R.id.tab_layout_find, R.id.tab_layout_topic, R.id.tab_layout_message, R.id.tab_layout_profile};
        for (int i = 0; i < ids.length; i++) {
            TabItemView tab = main.findViewById(ids[i]);
            assertEquals(labels[i], tab.getItemText().getText().toString());
            // Only the presence of a drawable on the animated icon is checked, not which one.
            assertNotNull(tab.getItemAnim().getDrawable());
        }
        // The publish button must hold a view that is found by the text 发布.
        assertNotNull(Screens.find(main.findViewById(R.id.iv_publish), "发布"));

        main.findViewById(R.id.tab_layout_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof ProfileFragment);
        assertTrue(main.findViewById(R.id.tab_layout_profile).isSelected());
    }

    @Test
    public void meTabMenuOpensTheDrawerWhoseCommentsRowListsMyComments() throws Exception {
        AppSignIn.signIn(server, "13800000202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 600 ms of looper time lets delayed start-up work run before the profile tab is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(R.id.tab_layout_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ProfileFragment) main.currentFragment).getMenuButton().performClick();
        // The drawer slides in as the window is drawn.
        View decor = main.getWindow().getDecorView();
        // An offscreen ARGB_8888 bitmap the size of the decor view gives decor.draw a canvas to
        // draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 40 rounds of 50 ms, so 2 s of looper time, and the loop stops as soon as the
        // start-side drawer reports open.
        for (int i = 0; i < 40 && !main.getViewBinding().drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        assertTrue(main.getViewBinding().drawerLayout.isDrawerOpen(GravityCompat.START));

        View comments = Screens.waitForText(main, "My comments");
        assertNotNull(comments);
        // Earlier recorded starts are cleared, so the start that waitForStart returns comes from
        // the row's click.
        Screens.clearStarted();
        // menuItem3 is the drawer row that the found text My comments belongs to in this test.
        main.getViewBinding().menuItem3.getRoot().performClick();
        assertEquals(MyCommentListActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    /** The main screen, with its first tab loaded, comes back after a rotation. */
    @Test
    public void theMainScreenComesBackAfterARotation() throws Exception {
        AppSignIn.signIn(server, "13800000203");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().currentFragment);
        // recreate destroys the activity and builds a new instance from its saved state, so
        // controller.get() afterwards returns a different MainActivity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        assertNotNull(main.currentFragment);
        // The first tab, tab_layout_find, must be selected again after recreation.
        assertTrue(main.findViewById(R.id.tab_layout_find).isSelected());
    }
}
