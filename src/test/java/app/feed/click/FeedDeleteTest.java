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
 * Feed menu (issue 6): the author deletes a feed from its detail screen's share sheet, after confirming. The sheet's
 * row of four (edit, delete, pin, who may see) stands whole, the fourth item's word not cut at the sheet's edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedDeleteTest extends ServerTest {
    @Test
    public void authorDeletesTheFeedFromTheShareSheet() throws Exception {
        AppSignIn.signIn(server, "13800000131");
        String postId = AppSignIn.publishTextFeed("a feed I regret");
        Activity host = Robolectric.setupActivity(Activity.class);
        FeedDetailActivity.start(host, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(detail, "a feed I regret"));

        detail.findViewById(R.id.image_common_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String word : new String[] {"编辑内容", "删除内容", "置顶内容", "设置权限范围"}) {
            View label = Screens.find(sheet, word);
            assertNotNull(word, label);
            Rect item = bounds((View) label.getParent());
            Rect shown = bounds(label);
            assertTrue(word + " " + shown + " in " + item, !shown.isEmpty() && item.contains(shown));
        }
        View item = Screens.find(sheet, "删除内容");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !"删除成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
