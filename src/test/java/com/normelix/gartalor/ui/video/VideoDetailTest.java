/*
 * Publishes a video feed as one user. Then, as a second, fully registered user, it opens the
 * feed's detail screen, checks that the player and comment bar are laid out, types a comment and
 * sends it. The result is confirmed by polling the server's comment list for the post rather than
 * by reading the screen. Stored preferences set before the launch choose the start path that the
 * class comment describes.
 */
package com.normelix.gartalor.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import api.AccountApi;
import api.FeedApi;
import api.ProfileApi;
import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedCommentList;
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.SpUtils;
import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Video detail: the screen shows its player and comment bar; the bar opens the input and the send
 * button posts the comment. The start's network check (hidden-string decoder, absent here) runs only while the
 * mobile-traffic hint is pending, so the test starts as a certified user who has seen that hint.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends ServerTest {
    @Test
    public void commentBarSendsACommentOnTheVideo() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "1");
        feed.put("title", "");
        // The content is a JSON array of segments: a text line and a video segment with a 720x1280
        // size and 4 as its duration.
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Waves at the breakwater\"},"
                + "{\"type\":\"VIDEO\",\"value\":\"v0a1b2c3d4\",\"ext\":{\"width\":720,\"height\":1280,\"duration\":4}}]");
        String postId = GartalorApi.createService(PublishApi.class).publishFeed(feed).execute().body().data().getData().getPostId();
        // The commenter finishes registering (invite code, identity, profile) and signs in again.
        AppSignIn.signIn(server, "13800000252");
        AccountApi account = GartalorApi.createService(AccountApi.class);
        account.bindInviteCode(Collections.singletonMap("inviteCode", server.store().issueInviteCode())).execute();
        account.saveIdentityInfo(new FormBody.Builder().add("realName", "Tove Lind").add("idNumber", "110101199001011234").build()).execute();
        Map<String, String> profile = new HashMap<>();
        profile.put("nick", "Tove");
        profile.put("avatar", "tove.jpg");
        GartalorApi.createService(ProfileApi.class).editProfile(profile).execute();
        AppSignIn.signIn(server, "13800000252");
        SpUtils.saveToStores(false, "need_mobile_traffic_hint_toast");
        // A commenter is a certified user; face certification (an outside service) never passes here.
        SpUtils.put(2, "certify_status");

        // A bare host activity lets Launcher.start issue its intent, which the shadow records; the
        // screen is then built from that intent.
        Activity host = Robolectric.setupActivity(Activity.class);
        VideoDetailActivity.Launcher.start(host, -1, postId);
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Thirty rounds of looper idle and 50 ms sleeps, about 1.5 seconds, let loading and layout
        // settle before sizes are read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A video view taller than the bottom bar shows that the player was laid out with a real
        // height.
        assertTrue(video.findViewById(R.id.view_video).getHeight() > video.findViewById(R.id.layout_video_detail_bottom).getHeight());
        View bar = Screens.waitForText(video, "说点什么");
        assertNotNull(bar);
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);

        video.findViewById(R.id.layout_detail_comment).performClick();
        SendCommentPopView input = video.findViewById(R.id.bottom_send_comment_popview);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.getInput().setText("Lovely foam");
        // Lets 1.6 seconds of scheduled main-looper work run after typing, before the send button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        video.findViewById(R.id.text_send_comment).performClick();

        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        Map<String, String> query = new HashMap<>();
        query.put("postId", postId);
        List<FeedCommentList> comments = null;
        // Polls up to 100 times at 100 ms; if the list is still empty afterwards, get(0) below
        // fails the test.
        for (int i = 0; i < 100 && (comments == null || comments.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            comments = feeds.fetchCommentList(query).execute().body().data().getLists();
        }
        // The content is trimmed before comparing, so surrounding whitespace added on the way does
        // not fail the check.
        assertEquals("Lovely foam", comments.get(0).getParentComment().getContent().trim());
    }
}
