package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;



import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Deep links: a feedDetail link opens the detail screen of the feed it names. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailLinkTest extends ServerTest {
    @Test
    public void feedDetailLinkStartsTheFeedDetailScreen() throws Exception {
        AppSignIn.signIn(server, "13800000003");
        String postId = AppSignIn.publishTextFeed("a linked feed");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Earlier started intents are cleared first, so waitForStart returns the one this link
        // fires.
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://feedDetail?id=" + postId);
        Intent started = Screens.waitForStart();
        assertEquals(FeedDetailActivity.class.getName(), started.getComponent().getClassName());
        // The link's id query parameter arrives under the extra key feedId.
        assertEquals(postId, started.getStringExtra("feedId"));
    }
}
