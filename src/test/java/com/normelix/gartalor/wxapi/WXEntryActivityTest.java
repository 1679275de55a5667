/*
 * Hands the WeChat entry screen an incoming show-message request whose extension string carries a
 * share link to a feed. It then follows the resulting intents through the main screen to the feed
 * detail screen. A text feed is published first, so the id in the link points at a real post.
 */
package com.normelix.gartalor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** WeChat entry: a shared card opened in WeChat brings the user to the feed it links. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends ServerTest {
    @Test
    public void messageFromWeChatOpensTheLinkedFeedThroughTheMainScreen() throws Exception {
        AppSignIn.signIn(server, "13800000041");
        String postId = AppSignIn.publishTextFeed("shared to WeChat");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The gotoKey and id query values are what the entry turns into the main screen's
        // key_native_goto extra, which is asserted below.
        req.message.messageExt = "hertown://share?gotoKey=feedDetail&id=" + postId;
        entry.onReq(req);
        assertTrue(entry.isFinishing());

        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals("hertown://feedDetail?id=" + postId, main.getStringExtra("key_native_goto"));
        // Setting up MainActivity with that intent is what starts the detail screen, which
        // waitForStart then picks up.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent detail = Screens.waitForStart();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("feedId"));
    }
}
