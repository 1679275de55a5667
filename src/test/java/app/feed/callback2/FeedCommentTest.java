package app.feed.callback2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;



import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;


import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        FeedCommentDetail[] sent = new FeedCommentDetail[1];
        new ViewModelProvider(main).get(FeedDetailViewModel.class).publishComment(postId, "Lovely evening light", "",
                detail -> { sent[0] = detail; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(detail, "Lovely evening light"));
    }
}
