/*
 * Checks that tapping another user's feed on the home screen makes the app report a read to the
 * server's replacement. One user publishes, a second signs in and opens MainActivity and taps the
 * tile, and the test polls the store until the second user is among the feed's readers, then
 * checks that the second user follows nobody.
 */
package server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.normelix.gartalor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;

/** Read report: opening another user's feed from the home list reports it read, and follows nobody. */
@RunWith(RobolectricTestRunner.class)
public class FeedReadReportTest extends ServerTest {
    @Test
    public void openingAFeedTileRecordsTheRead() throws Exception {
        AppSignIn.signIn(server, "13800000221");
        String postId = AppSignIn.publishTextFeed("Lanterns over the bay");
        // Signing in again replaces the session, so the user who opens the feed is not its author.
        String reader = AppSignIn.signIn(server, "13800000222").getUserId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = Screens.waitForText(main, "Lanterns over the bay");
        assertNotNull(tile);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // Climbs from the matched TextView to the list's direct child, so the click goes to the
        // row the list holds rather than to the text inside it.
        while (!(tile.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();

        Store.Feed feed = server.store().feeds.get(postId);
        // The report may arrive after the click returns, so the loop runs the main looper and
        // sleeps, for about 10 s at most.
        for (int i = 0; i < 100 && !feed.readers.contains(reader); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(feed.readers.contains(reader));
        assertTrue(server.store().users.get(reader).following.isEmpty());
    }
}
