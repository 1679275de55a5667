package com.normelix.gartalor.local.sister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.FeedApi;
import app.net.GartalorApi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * The sister page: its list gets the posts it shows, not questions or answers (so a page of these
 * reads 暂无内容, not 网络连接失败), and its bar (提问：) the questions of others, not their ordinary posts. With two members'
 * questions in it the bar has its height, and a touch on it opens the question's answers, or, for a question taken down
 * since, toasts 内容不存在或已删除.
 */
@RunWith(RobolectricTestRunner.class)
public class SisterHelpTest extends ServerTest {

    @Test
    public void listShowsPostsAndTheBarQuestions() throws Exception {
        AppSignIn.signIn(server, "13800000385");
        AppSignIn.publishFeed("2", "Where to buy good rice?", "Near the station", null);
        AppSignIn.signIn(server, "13800000383");
        String question = AppSignIn.publishFeed("2", "Which tea keeps you awake?", "Asking for the night shift", null);
        AppSignIn.publishFeed("0", "", "Pu-erh, sealed in clay", "{\"refPostId\":\"" + question + "\"}");
        AppSignIn.signIn(server, "13800000384");
        LocalSisterHelpEachOtherActivity sister = Robolectric.buildActivity(LocalSisterHelpEachOtherActivity.class).setup().get();
        assertNotNull(Screens.waitForText(sister, "暂无内容"));
        assertNotNull(Screens.waitForText(sister, "提问：Which tea keeps you awake?"));
        View decor = sister.getWindow().getDecorView();
        assertNull(Screens.find(decor, "网络连接失败"));
        assertNull(Screens.find(decor, "Pu-erh"));

        AppSignIn.signIn(server, "13800000383");
        AppSignIn.publishTextFeed("Just a walk by the river");
        AppSignIn.signIn(server, "13800000384");
        sister = Robolectric.buildActivity(LocalSisterHelpEachOtherActivity.class).setup().get();
        assertNotNull(Screens.waitForText(sister, "Just a walk by the river"));
        assertNotNull(Screens.waitForText(sister, "提问：Which tea keeps you awake?"));
        decor = sister.getWindow().getDecorView();
        assertNull(Screens.find(decor, "提问：Just a walk"));
        assertNull(Screens.find(decor, "Pu-erh"));
        assertNull(Screens.find(decor, "暂无内容"));

        View bar = sister.getPresenter().getHeaderView();
        assertTrue("bar " + bar.getWidth() + "x" + bar.getHeight(), bar.getHeight() > 0);
        Screens.clearStarted();
        Screens.touch(decor, bar);
        assertEquals(question, Screens.waitForStart().getStringExtra("feedId"));

        AppSignIn.signIn(server, "13800000383");
        GartalorApi.createService(FeedApi.class).deleteFeed(Collections.singletonMap("postId", question)).execute();
        AppSignIn.signIn(server, "13800000384");
        Screens.touch(decor, bar);
        for (int i = 0; i < 100 && !"内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
