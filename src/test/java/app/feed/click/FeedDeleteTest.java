package app.feed.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Feed menu (issue 6): the author deletes a feed from its detail screen's share sheet, after confirming. */
@RunWith(RobolectricTestRunner.class)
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
        View item = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除内容");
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
}
