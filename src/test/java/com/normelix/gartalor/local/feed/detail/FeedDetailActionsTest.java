/*
 * Exercises the feed detail screen against the test server. Posts and comments are created through
 * the API as one account, then another account opens FeedDetailActivity and acts through its
 * views. open launches the screen from an intent, content reads a post's like and hug state back
 * from the server, and bounds with assertApart compare window rectangles. Each action is confirmed
 * by polling the server or the main looper, because requests and image loads complete
 * asynchronously.
 */
package com.normelix.gartalor.local.feed.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import api.FeedApi;
import api.ProfileApi;
import api.PublishApi;

import app.login.UserSession;
import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.imagebroswer.ImageDetailActivity;
import com.normelix.gartalor.local.bean.FeedCommentList;
import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView;
import com.normelix.gartalor.ui.video.commnet.CommentListItemLineView;
import com.normelix.gartalor.ui.video.commnet.CommentListItemView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Feed detail: like and hug each send their own action; a commenter deletes her own comment; rows and bar are
 * laid out apart. A picture post shows its picture, at a real size, inside the header.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActionsTest extends ServerTest {

    /**
     * start is called on a plain host activity, and Robolectric records the intent it launches.
     * Building the detail activity from that intent gives it the extras that start put there.
     */
    private FeedDetailActivity open(String postId) {
        Activity host = Robolectric.setupActivity(Activity.class);
        FeedDetailActivity.start(host, postId, -1, 1, "GOTO", "", false, false, false);
        return Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Fetches the post's detail with a form body holding the postId. Tests call it again and again
     * to see changes made on the server.
     */
    private static FeedDetailContentData content(String postId) throws Exception {
        return GartalorApi.createService(FeedApi.class).fetchFeedDetail(new FormBody.Builder().add("postId", postId).build())
                .execute().body().data().getSource().getContentData();
    }

    /**
     * Uses window coordinates so that views under different parents can be compared.
     */
    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Both rectangles must be non-empty, because an empty view would never intersect.
     * Rect.intersects counts shared edges as apart, so views that just touch pass.
     */
    private static void assertApart(View a, View b) {
        Rect ra = bounds(a);
        Rect rb = bounds(b);
        assertFalse(ra.isEmpty() || rb.isEmpty());
        assertFalse(ra + " overlaps " + rb, Rect.intersects(ra, rb));
    }

    @Test
    public void likeButtonLikesAndHugButtonHugs() throws Exception {
        AppSignIn.signIn(server, "13800000231");
        String postId = AppSignIn.publishTextFeed("Snow on the cedar roof");
        AppSignIn.signIn(server, "13800000232");
        FeedDetailActivity detail = open(postId);
        assertNotNull(Screens.waitForText(detail, "Snow on the cedar roof"));

        detail.findViewById(R.id.view_detail_action_like).performClick();
        FeedDetailContentData data = content(postId);
        // The like is sent asynchronously, so the detail is fetched again after each idle until
        // liked is non-zero, for up to about ten seconds.
        for (int i = 0; i < 100 && data.getLiked() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            data = content(postId);
        }
        assertEquals(1, data.getLiked());
        assertEquals(0, data.getHugged());

        detail.findViewById(R.id.view_detail_action_hug).performClick();
        // data still holds the last fetch, so the loop begins with hugged at 0 and polls until the
        // hug arrives. The following check that liked stays 1 shows the hug left the like alone.
        for (int i = 0; i < 100 && data.getHugged() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            data = content(postId);
        }
        assertEquals(1, data.getHugged());
        assertEquals(1, data.getLiked());
    }

    @Test
    public void commentButtonOpensTheCommentInputAndSendsNoHug() throws Exception {
        AppSignIn.signIn(server, "13800009237");
        String postId = AppSignIn.publishTextFeed("Gulls over the ferry");
        AppSignIn.signIn(server, "13800009238");
        UserSession.INSTANCE.setRegisterStatus(4);
        UserSession.INSTANCE.setCertifyStatus(2);
        FeedDetailActivity detail = open(postId);
        assertNotNull(Screens.waitForText(detail, "Gulls over the ferry"));
        // idleFor also runs main-looper tasks scheduled within the next 600 ms of the test clock,
        // which a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        detail.findViewById(R.id.view_detail_action_comment).performClick();
        // The sleep gives background work time to finish before idle runs what that work posted to
        // the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.findViewById(R.id.edit_send_comment).isShown());
        // The hug count is read from the server after the click, so a hug sent by the comment
        // button would show up here.
        assertEquals(0, content(postId).getHugged());
    }

    @Test
    public void commenterDeletesHerOwnCommentOnAnotherUsersFeed() throws Exception {
        AppSignIn.signIn(server, "13800000233");
        String postId = AppSignIn.publishTextFeed("Whose lost umbrella is this");
        AppSignIn.signIn(server, "13800000234");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Mara")).execute();
        Map<String, String> comment = new HashMap<>();
        comment.put("postId", postId);
        comment.put("content", "Mine, sorry, wrong feed");
        comment.put("ats", "");
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        feeds.publishComment(comment).execute();

        FeedDetailActivity detail = open(postId);
        View text = Screens.waitForText(detail, "Mine, sorry, wrong feed");
        assertNotNull(text);
        // Climbs from the comment text to its CommentListItemView, whose parent comment line is
        // the row that is checked and long-pressed.
        while (!(text instanceof CommentListItemView)) {
            text = (View) text.getParent();
        }
        CommentListItemLineView row = ((CommentListItemView) text).getParentCommentLineView();
        // Each pair must lie apart: within the row, the nick, avatar, text, action view and like
        // icon, and on the page, the bar items.
        assertApart(row.findViewById(R.id.nick_creator_view), row.findViewById(R.id.text_comment_content));
        assertApart(row.findViewById(R.id.image_comment_avatar), row.findViewById(R.id.text_comment_content));
        assertApart(row.findViewById(R.id.text_comment_content), row.findViewById(R.id.view_comment_actions));
        assertApart(row.findViewById(R.id.text_comment_content), row.findViewById(R.id.image_comment_action_like));
        assertApart(detail.findViewById(R.id.text_detail_comment_on_page), detail.findViewById(R.id.view_detail_action_like));
        assertApart(detail.findViewById(R.id.view_detail_action_like), detail.findViewById(R.id.view_detail_action_hug));
        assertApart(detail.findViewById(R.id.view_detail_action_collect), detail.findViewById(R.id.view_detail_action_comment));

        // The long press opens a dialog whose decor view is searched for the delete line. The
        // search then climbs to the first ancestor with a click listener, because the text itself
        // may not take clicks.
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View line = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除评论");
        assertNotNull(line);
        while (!line.hasOnClickListeners()) {
            line = (View) line.getParent();
        }
        line.performClick();

        List<FeedCommentList> left = null;
        Map<String, String> query = new HashMap<>();
        query.put("postId", postId);
        // Polls the comment list until it is empty. left stays null only if no fetch ran.
        for (int i = 0; i < 100 && (left == null || !left.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            left = feeds.fetchCommentList(query).execute().body().data().getLists();
        }
        assertTrue(left.isEmpty());
    }

    @Test
    public void picturePostShowsItsPictureInsideTheHeaderAndATouchOnItOpensTheBrowser() throws Exception {
        AppSignIn.signIn(server, "13800000235");
        String guid = AppSignIn.uploadPicture(0xFF1E88E5, 1, 1);
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("title", "");
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"The lake at dawn\"},"
                + "{\"type\":\"PIC\",\"value\":\"" + guid + "\",\"ext\":{\"width\":600,\"height\":400}}]");
        String postId = GartalorApi.createService(PublishApi.class).publishFeed(feed).execute().body().data().getData().getPostId();
        AppSignIn.signIn(server, "13800000236");
        FeedDetailActivity detail = open(postId);

        View head = Screens.waitForText(detail, "The lake at dawn");
        while (!(head instanceof NormalFeedDetailHeadView)) {
            head = (View) head.getParent();
        }
        ImageView picture = head.findViewById(R.id.image);
        // Waits for a BitmapDrawable in particular, so a drawable of another type set before the
        // picture loads does not end the wait.
        for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        Rect shown = bounds(picture);
        assertTrue(shown.toString(), shown.width() > 100 && shown.height() > 100);
        // The picture's rectangle must lie wholly inside the header's rectangle as well as exceed
        // 100 px in each direction.
        assertTrue(bounds(head) + " holds " + shown, bounds(head).contains(shown));

        // A touch on the picture opens the picture browser (the head's like layer lies over it and takes double taps only).
        Screens.clearStarted();
        Screens.touch(detail.getWindow().getDecorView(), picture);
        Intent started = Screens.waitForStart();
        // The null check turns a missing start into an assertion failure instead of a
        // NullPointerException.
        assertEquals(ImageDetailActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** With the reply input open for one comment, a tap on another comment's reply sends the reply to that other one. */
    @Test
    public void replyGoesToTheCommentTappedLast() throws Exception {
        AppSignIn.signIn(server, "13800009243");
        String postId = AppSignIn.publishTextFeed("Who left the gate open");
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        // The author posts both comments, so the reader replies to comments that are not her own.
        for (String text : new String[] {"Not me, I came by boat", "The goats did it"}) {
            Map<String, String> comment = new HashMap<>();
            comment.put("postId", postId);
            comment.put("content", text);
            comment.put("ats", "");
            feeds.publishComment(comment).execute();
        }
        AppSignIn.signIn(server, "13800009244");
        UserSession.INSTANCE.setRegisterStatus(4);
        UserSession.INSTANCE.setCertifyStatus(2);
        FeedDetailActivity detail = open(postId);
        View boat = Screens.waitForText(detail, "Not me, I came by boat");
        View goats = Screens.waitForText(detail, "The goats did it");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // A tap on a comment's text opens the reply input for that comment. The second tap must
        // move the target before the text is sent.
        boat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.findViewById(R.id.edit_send_comment).isShown());
        goats.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.edit_send_comment)).setText("It was the goats");
        detail.findViewById(R.id.text_send_comment).performClick();

        Map<String, String> query = new HashMap<>();
        query.put("postId", postId);
        Map<String, Integer> replies = new HashMap<>();
        // Maps each parent comment's content to its reply count and repeats until some comment
        // shows one reply. containsValue(1) boxes 1 to an Integer, which matches the map's values.
        for (int i = 0; i < 100 && !replies.containsValue(1); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (FeedCommentList row : feeds.fetchCommentList(query).execute().body().data().getLists()) {
                replies.put(row.getParentComment().getContent(), row.getChildrenCommentCount());
            }
        }
        assertEquals(Integer.valueOf(1), replies.get("The goats did it"));
        assertEquals(Integer.valueOf(0), replies.get("Not me, I came by boat"));
    }
}
