/*
 * Publishes a feed and a given number of comments through the feed detail view model against the
 * test server, then opens the feed's detail screen and checks that the comment list grows page by
 * page. The first test calls the list's load-more listener directly, and the second scrolls far
 * past the end. Progress is read from the set of parent-comment texts in the list adapter, polled
 * while the main looper is idled.
 */
package app.videocomment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.feed.callback2.FeedDetailViewModel;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedCommentList;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView;

import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Feed detail comments come a page (20) at a time; reaching the end of the list loads the rest. */
@RunWith(RobolectricTestRunner.class)
public class CommentPagingTest extends ServerTest {

    /**
     * Collects parent-comment texts into a sorted set, so duplicates count once and the
     * zero-padded names sort in publish order, e.g. Comment 01 first and Comment 23 last.
     */
    private static Set<String> shown(FeedCommentListView list) {
        Set<String> texts = new TreeSet<>();
        for (FeedCommentList item : list.getCommentListAdapter().getItems()) {
            if (item.getParentComment() != null) {
                texts.add(item.getParentComment().getContent());
            }
        }
        return texts;
    }

    private static Set<String> waitForCount(FeedCommentListView list, int count) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about ten seconds), idling the main looper so
        // posted results land. It returns whatever is shown at that point, so a timeout shows up
        // as a size mismatch in the caller's assertion.
        for (int i = 0; i < 100 && shown(list).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shown(list);
    }

    /** Signs in, publishes a feed with that many comments, and opens its detail screen's comment list. */
    private FeedCommentListView openFeedWithComments(String phone, String text, int comments) throws Exception {
        AppSignIn.signIn(server, phone);
        String postId = AppSignIn.publishTextFeed(text);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedDetailViewModel model = new ViewModelProvider(main).get(FeedDetailViewModel.class);
        for (int n = 1; n <= comments; n++) {
            // A one-element array lets the success lambda flag the send; each comment is waited
            // for before the next is sent, so comments are published in numeric order.
            boolean[] sent = {false};
            model.publishComment(postId, String.format("Comment %02d", n), "", detail -> { sent[0] = true; return Unit.INSTANCE; },
                    () -> Unit.INSTANCE);
            for (int i = 0; i < 100 && !sent[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        Screens.clearStarted();
        // clearStarted runs first so waitForStart returns the intent this start call produces, and
        // the detail activity is then built from that intent.
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        return detail.findViewById(R.id.view_comment_list);
    }

    @Test
    public void theEndOfTheCommentListLoadsTheNextPage() throws Exception {
        FeedCommentListView list = openFeedWithComments("13800000061", "a much discussed feed", 23);

        assertEquals(20, waitForCount(list, 20).size());
        list.getRecyclerView().getLoadMoreListener().loadMore();
        Set<String> all = waitForCount(list, 23);
        assertEquals(23, all.size());
        assertEquals("Comment 01", ((TreeSet<String>) all).first());
        assertEquals("Comment 23", ((TreeSet<String>) all).last());
    }

    @Test
    public void scrollingToTheEndLoadsEachFurtherPage() throws Exception {
        FeedCommentListView list = openFeedWithComments("13800000062", "a feed with three pages of comments", 43);

        assertEquals(20, waitForCount(list, 20).size());
        list.getRecyclerView().scrollBy(0, 100000);
        assertEquals(40, waitForCount(list, 40).size());
        list.getRecyclerView().scrollBy(0, 100000);
        assertEquals(43, waitForCount(list, 43).size());
    }
}
