package app.deeplink;

import static org.junit.Assert.assertTrue;

import com.galravan.photonim.imbase.session.SessionFragment;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.topic.TopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** Deep links (issue 6): topicList and sessionList links switch the main screen to their tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabLinksTest extends ServerTest {
    @Test
    public void topicAndSessionLinksSwitchTheMainScreensTab() throws Exception {
        AppSignIn.signIn(server, "13800000061");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://topicList");
        assertTrue(main.currentFragment instanceof TopicFragment);
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://sessionList");
        assertTrue(main.currentFragment instanceof SessionFragment);
    }
}
