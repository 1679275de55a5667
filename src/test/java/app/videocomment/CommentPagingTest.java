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
        for (int i = 0; i < 100 && shown(list).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return shown(list);
    }

    @Test
    public void theEndOfTheCommentListLoadsTheNextPage() throws Exception {
        AppSignIn.signIn(server, "13800000061");
        String postId = AppSignIn.publishTextFeed("a much discussed feed");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedDetailViewModel model = new ViewModelProvider(main).get(FeedDetailViewModel.class);
        for (int n = 1; n <= 23; n++) {
            boolean[] sent = {false};
            model.publishComment(postId, String.format("Comment %02d", n), "", detail -> { sent[0] = true; return Unit.INSTANCE; },
                    () -> Unit.INSTANCE);
            for (int i = 0; i < 100 && !sent[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        FeedCommentListView list = detail.findViewById(R.id.view_comment_list);

        assertEquals(20, waitForCount(list, 20).size());
        list.getRecyclerView().getLoadMoreListener().loadMore();
        Set<String> all = waitForCount(list, 23);
        assertEquals(23, all.size());
        assertEquals("Comment 01", ((TreeSet<String>) all).first());
        assertEquals("Comment 23", ((TreeSet<String>) all).last());
    }

    @Test
    public void scrollingToTheEndLoadsEachFurtherPage() throws Exception {
        AppSignIn.signIn(server, "13800000062");
        String postId = AppSignIn.publishTextFeed("a feed with three pages of comments");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedDetailViewModel model = new ViewModelProvider(main).get(FeedDetailViewModel.class);
        for (int n = 1; n <= 43; n++) {
            boolean[] sent = {false};
            model.publishComment(postId, String.format("Comment %02d", n), "", detail -> { sent[0] = true; return Unit.INSTANCE; },
                    () -> Unit.INSTANCE);
            for (int i = 0; i < 100 && !sent[0]; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        Screens.clearStarted();
        FeedDetailActivity.start(main, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, Screens.waitForStart()).setup().get();
        FeedCommentListView list = detail.findViewById(R.id.view_comment_list);

        assertEquals(20, waitForCount(list, 20).size());
        list.getRecyclerView().scrollBy(0, 100000);
        assertEquals(40, waitForCount(list, 40).size());
        list.getRecyclerView().scrollBy(0, 100000);
        assertEquals(43, waitForCount(list, 43).size());
    }
}
