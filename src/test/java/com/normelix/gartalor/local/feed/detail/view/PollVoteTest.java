/*
 * Checks a poll end to end against the test server. One account publishes two polls and votes on
 * the first; a second account opens that poll from the home list and votes for the other option.
 * The test then reads the shares on screen and the poll the server stored, and checks the row
 * order in the statement list opened from the detail. Each screen is built from the intent the
 * previous click started, so the steps must run in this order.
 */
package com.normelix.gartalor.local.feed.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.FeedApi;
import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;
import com.normelix.gartalor.local.feed.item.view.FeedDetailPollOptionItemVIew;
import com.normelix.gartalor.local.feed.statement.StatementActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Poll feeds: a poll's card on the home list opens its detail, where a tap on an option votes on the server and shows the shares. */
@RunWith(RobolectricTestRunner.class)
public class PollVoteTest extends ServerTest {
    @Test
    public void tapOnAnOptionVotesAndShowsTheResult() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        Map<String, String> poll = new HashMap<>();
        poll.put("type", "0");
        poll.put("title", "Tea or coffee?");
        poll.put("content", "[]");
        poll.put("options", "[\"Tea\",\"Coffee\"]");
        // The poll's id comes back in the publish response and is needed later for the vote, the
        // server lookup and the statement intent.
        String postId = GartalorApi.createService(PublishApi.class).publishFeed(poll).execute()
                .body().data().getData().getPostId();
        FeedApi feeds = GartalorApi.createService(FeedApi.class);
        Map<String, String> vote = new HashMap<>();
        vote.put("postId", postId);
        vote.put("index", "0");
        // A vote for index 0 ("Tea") means that once the second account picks "Coffee" each option
        // has one vote: 1 of 2 is 50%.
        feeds.voteFeed(vote).execute();
        // The same map, with only the title changed, publishes a second poll after the first, so
        // it is the newer one in the final order check.
        poll.put("title", "Cats or dogs?");
        GartalorApi.createService(PublishApi.class).publishFeed(poll).execute();

        // A second account is needed so the vote on screen counts as a new voter, making two in
        // all.
        AppSignIn.signIn(server, "13800000252");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = Screens.waitForText(main, "Tea or coffee?");
        assertNotNull(card);
        // Climbs from the title text to the list's direct child, the whole card, so the click
        // lands where a user's tap on the card would.
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        Screens.clearStarted();
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent opened = Screens.waitForStart();
        // A poll's detail is expected to open with theme 4, while the question in the
        // hot-discussion test opens with 2.
        assertEquals(4, opened.getIntExtra("theme", 1));
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().get();
        View option = Screens.waitForText(detail, "Coffee");
        assertNotNull(option);
        while (!(option instanceof FeedDetailPollOptionItemVIew)) {
            option = (View) option.getParent();
        }
        option.performClick();

        assertNotNull(Screens.waitForText(detail, "50%"));
        assertNotNull(Screens.waitForText(detail, "2人已参与"));
        FeedDetailContentData stored = feeds.fetchFeedDetail(new FormBody.Builder().add("postId", postId).build())
                .execute().body().data().getSource().getContentData();
        // The server keeps this account's choice as selected, and option 1 ("Coffee") has exactly
        // one vote.
        assertEquals("Coffee", stored.getSelected().getText());
        assertEquals(1, stored.getOptions().get(1).getNum());

        Screens.clearStarted();
        Screens.find(detail.getWindow().getDecorView(), "更多声明").performClick();
        Intent started = Screens.waitForStart();
        assertEquals(StatementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(postId, started.getStringExtra("top_id"));
        // The list of polls is led by the poll it is opened from, though a newer one came after.
        StatementActivity statements = Robolectric.buildActivity(StatementActivity.class, started).setup().get();
        assertTrue(row(Screens.waitForText(statements, "Tea or coffee?")) < row(Screens.waitForText(statements, "Cats or dogs?")));
    }

    /**
     * Returns the adapter position of the list row holding the given view; a smaller number is
     * higher in the list. The view must sit inside a RecyclerView, or the climb runs past the view
     * tree and the cast fails.
     */
    private static int row(View text) {
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        return ((RecyclerView) text.getParent()).getChildAdapterPosition(text);
    }
}
