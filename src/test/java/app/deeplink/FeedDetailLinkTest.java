package app.deeplink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.GartalorServer;

/** Deep links (issue 3): a feedDetail link opens the detail screen of the feed it names. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailLinkTest {
    private GartalorServer server;

    @Before
    public void startServer() throws Exception {
        server = GartalorServer.startAtSetting();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void feedDetailLinkStartsTheFeedDetailScreen() throws Exception {
        AppSignIn.signIn(server, "13800000003");
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"a linked feed\"}]");
        String postId = GartalorApi.createService(PublishApi.class).publishFeed(feed).execute()
                .body().data().getData().getPostId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://feedDetail?id=" + postId);
        Intent started = Screens.waitForStart();
        assertEquals(FeedDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(postId, started.getStringExtra("feedId"));
    }
}
