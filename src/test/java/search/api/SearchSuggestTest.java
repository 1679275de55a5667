/*
 * Signs a user in, creates a topic through the app's PublishApi, then opens the search screen and
 * types part of the topic's name. The test passes once the screen shows the topic's full name,
 * which only a suggestion from the server's replacement can supply.
 */
package search.api;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.ui.search.SearchActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Search suggestions: typing in the search box lists what the server's suggest call matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestTest extends ServerTest {
    @Test
    public void typingAKeywordListsTheMatchingTopic() throws Exception {
        AppSignIn.signIn(server, "13800000041");
        Map<String, String> topic = new HashMap<>();
        topic.put("name", "Moss gardens");
        GartalorApi.createService(PublishApi.class).createTopic(topic).execute();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The box takes typing once the 300 ms open animation has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText input = search.findViewById(R.id.et_input_view);
        input.setText("Moss");

        // The test searches for the full name rather than "Moss", so the input box, which holds
        // only "Moss", cannot match.
        assertNotNull(Screens.waitForText(search, "Moss gardens"));
    }
}
