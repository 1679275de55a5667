/*
 * Signs in, publishes a feed and posts a comment directly through FeedApi. It then opens the
 * feed's detail screen, long-presses the comment's line and taps the menu's delete entry.
 * Afterwards it polls the server's comment list until that list is empty, so the test passes only
 * when the delete has reached the server and not just the screen.
 */
package app.feed.click;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import api.FeedApi;

import app.net.GartalorApi;

import com.normelix.gartalor.local.bean.FeedCommentList;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;
import com.normelix.gartalor.ui.video.commnet.CommentListItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Comment menu: a long press on one's own comment in the feed detail offers delete; it deletes on the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentDeleteTest extends ServerTest {
    @Test
    public void longPressOnOwnCommentDeletesIt() throws Exception {
        AppSignIn.signIn(server, "13800000121");
        String postId = AppSignIn.publishTextFeed("a feed with a stray comment");
        // publishComment takes a form map of postId, content and ats; ats is sent empty.
        Map<String, String> comment = new HashMap<>();
        comment.put("postId", postId);
        comment.put("content", "Posted by mistake");
        comment.put("ats", "");
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        feeds.publishComment(comment).execute();

        Activity host = Robolectric.setupActivity(Activity.class);
        // The detail screen is started from a plain host activity, and the intent the host
        // recorded is used to build the real screen.
        FeedDetailActivity.start(host, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View text = Screens.waitForText(detail, "Posted by mistake");
        assertNotNull(text);
        // Climbs from the matched text view up to the enclosing CommentListItemView, which exposes
        // the parent comment line that receives the long press.
        while (!(text instanceof CommentListItemView)) {
            text = (View) text.getParent();
        }
        ((CommentListItemView) text).getParentCommentLineView().performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View line = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除评论");
        // The menu's text view may have no click listener of its own, so the loop climbs to the
        // first ancestor that has one.
        while (!line.hasOnClickListeners()) {
            line = (View) line.getParent();
        }
        line.performClick();

        List<FeedCommentList> left = null;
        Map<String, String> query = new HashMap<>();
        query.put("postId", postId);
        // Runs up to 100 rounds of 100 ms. Each round sleeps, runs pending main-thread work and
        // fetches the list again, and the loop stops once the list comes back empty.
        for (int i = 0; i < 100 && (left == null || !left.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            left = feeds.fetchCommentList(query).execute().body().data().getLists();
        }
        assertTrue(left.isEmpty());
    }
}
