package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravan.photonim.imbase.session.SessionFragment;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.AppRatingDialog;
import com.normelix.gartalor.local.topic.TopicFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppSignIn;
import server.ServerTest;

/** Deep links: topicList and sessionList links switch the main screen to their tabs. */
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

    /** The appRating link's box shows its close icon and its two buttons' words; 以后再说 closes it. */
    @Test
    public void appRatingLinkShowsABoxWithItsControls() throws Exception {
        AppSignIn.signIn(server, "13800000062");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://appRating");
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof AppRatingDialog && box.isShowing());
        assertTrue(((ImageView) box.findViewById(R.id.close_image)).getDrawable() != null);
        for (int id : new int[] {R.id.go_rating, R.id.cancel}) {
            assertTrue(((TextView) box.findViewById(id)).getText().length() > 0);
        }
        // The box's buttons drop a tap within 500 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        box.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());
    }

    /** The web link opens its page with the link's other parameters added to the page's own query. */
    @Test
    public void webLinkAddsItsParametersToThePagesQuery() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ModuleRouter.INSTANCE.gotoUri(host, "hertown://web?url=" + Uri.encode("https://example.com/a?b=1") + "&c=2");
        assertEquals("https://example.com/a?b=1&c=2", shadowOf(host).getNextStartedActivity().getStringExtra("param_start_url"));
    }
}
