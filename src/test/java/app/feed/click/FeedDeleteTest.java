/*
 * Drives the share sheet of a feed's detail screen as the feed's author, on a fixed 360 by 640 dp
 * xhdpi screen. openSheet builds the detail screen from the host's started intent, waits for the
 * feed's text, taps the right header button and returns the newest dialog's view. tap presses a
 * sheet item by its word, and assertToast polls until the expected toast appears. bounds gives a
 * view's rectangle in window coordinates, so each label can be checked to lie wholly inside its
 * item.
 */
package app.feed.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Feed menu: the author deletes a feed from its detail screen's share sheet, after confirming. The sheet's
 * row of four (edit, delete, pin, who may see) stands whole, the fourth item's word not cut at the sheet's edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedDeleteTest extends ServerTest {
    @Test
    public void authorDeletesTheFeedFromTheShareSheet() throws Exception {
        AppSignIn.signIn(server, "13800000131");
        View sheet = openSheet(AppSignIn.publishTextFeed("a feed I regret"), "a feed I regret");
        for (String word : new String[] {"编辑内容", "删除内容", "置顶内容", "设置权限范围"}) {
            View label = Screens.find(sheet, word);
            assertNotNull(word, label);
            // The label's parent is taken as its item, and both rectangles share window
            // coordinates, so containment shows the word is not clipped.
            Rect item = bounds((View) label.getParent());
            Rect shown = bounds(label);
            assertTrue(word + " " + shown + " in " + item, !shown.isEmpty() && item.contains(shown));
        }
        tap(sheet, "删除内容");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertToast("删除成功");
    }

    /** Pinning: the author's 置顶内容 is refused with the app's toast below 10 published posts, and pins at 10. */
    @Test
    public void pinningUnlocksAtTenPublishedPosts() throws Exception {
        AppSignIn.signIn(server, "13800000132");
        String postId = null;
        // Nine posts leave the account one below the unlock count, and postId keeps the last of
        // them, the post whose sheet is opened.
        for (int i = 1; i <= 9; i++) {
            postId = AppSignIn.publishTextFeed("feed number " + i);
        }
        tap(openSheet(postId, "feed number 9"), "置顶内容");
        assertToast("需要发布内容满10条后，才能解锁置顶功能哦");

        // The tenth post reaches the count, so pinning that post succeeds.
        postId = AppSignIn.publishTextFeed("feed number 10");
        tap(openSheet(postId, "feed number 10"), "置顶内容");
        assertToast("已置顶，可在个人主页查看");
    }

    /** Opens the feed's detail screen and its share sheet (the author's more menu); gives the sheet. */
    private static View openSheet(String postId, String text) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        FeedDetailActivity.start(host, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(detail, text));
        detail.findViewById(R.id.image_common_right).performClick();
        // 300 ms of main-looper time lets the sheet appear before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(View sheet, String word) {
        View item = Screens.find(sheet, word);
        // The matched text may have no listener of its own, so the climb stops at the first
        // ancestor that has one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static void assertToast(String text) throws InterruptedException {
        // Polls up to 100 times at 100 ms each, running the main looper every time, until the
        // latest toast matches.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner, and the width and height complete the
        // rectangle.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
