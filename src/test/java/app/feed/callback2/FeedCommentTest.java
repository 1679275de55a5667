package app.feed.callback2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;



import app.deeplink.ModuleRouter;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.FirstCommentDialog;
import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;


import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Comment on a feed: the detail view model's comment call is stored, and the feed's detail screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest extends ServerTest {
    @Test
    public void aPublishedCommentShowsInTheFeedDetail() throws Exception {
        AppSignIn.signIn(server, "13800000006");
        String postId = AppSignIn.publishTextFeed("a feed to comment on");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        publishComment(main, postId, "Lovely evening light");
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(detail, "Lovely evening light"));
    }

    /**
     * After a member's first comment, the fristCommentSheet link's box shows it with a worded button that closes it;
     * the member has no picture, so the box shows the plain avatar placeholder.
     */
    @Test
    public void firstCommentBoxHasAWordedButton() throws Exception {
        AppSignIn.signIn(server, "13800000007");
        String postId = AppSignIn.publishTextFeed("a feed for a first comment");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        publishComment(main, postId, "My very first words");
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://fristCommentSheet");
        Dialog box = null;
        for (int i = 0; i < 100 && !(box instanceof FirstCommentDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            box = ShadowDialog.getLatestDialog();
        }
        assertNotNull(Screens.find(box.getWindow().getDecorView(), "My very first words"));
        assertNotNull(((ImageView) box.findViewById(R.id.top_image)).getDrawable());
        TextView know = box.findViewById(R.id.know);
        assertTrue(know.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        know.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
    }

    /** A member with no comment opens the fristCommentSheet link: the server answers no data, and no box opens. */
    @Test
    public void firstCommentLinkWithoutACommentOpensNoBox() throws Exception {
        AppSignIn.signIn(server, "13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://fristCommentSheet");
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof FirstCommentDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstCommentDialog);
    }

    /** Comments on the post through the detail view model's comment call, and waits for its answer. */
    private static void publishComment(MainActivity main, String postId, String text) throws Exception {
        FeedCommentDetail[] sent = new FeedCommentDetail[1];
        new ViewModelProvider(main).get(FeedDetailViewModel.class).publishComment(postId, text, "",
                detail -> { sent[0] = detail; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
