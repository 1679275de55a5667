/*
 * Signs in, publishes a text feed through the test server, then opens search and shows results for
 * one word of that text. The test waits until the feed's full text appears on screen.
 */
package app.search.async;

import static org.junit.Assert.assertNotNull;

import com.normelix.gartalor.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Search: the content tab lists the feeds whose text holds the keyword (FeedListCallback hands the page on). */
@RunWith(RobolectricTestRunner.class)
public class SearchContentTest extends ServerTest {
    @Test
    public void contentTabShowsTheFeedHoldingTheKeyword() throws Exception {
        AppSignIn.signIn(server, "13800000051");
        AppSignIn.publishTextFeed("Paper lanterns along the quay");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The keyword is a single word of the published text, not the whole text.
        search.showSearchResult(1, "lanterns");
        assertNotNull(Screens.waitForText(search, "Paper lanterns along the quay"));
    }
}
