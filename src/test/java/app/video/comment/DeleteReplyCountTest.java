/*
 * Puts a parent comment with one reply into the controller's list, deletes the reply by invoking
 * the delete callback, and adds up every comment-count event posted on the default EventBus while
 * the callback runs.
 */
package app.video.comment;

import static org.junit.Assert.assertEquals;

import com.normelix.gartalor.local.bean.DeleteCommentResult;
import com.normelix.gartalor.local.bean.FeedCommentDetail;
import com.normelix.gartalor.local.bean.FeedCommentList;
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView;
import com.normelix.gartalor.ui.video.VideoDetailActivity;

import feed.CommentCountEvent;
import feed.CommentLongPressEvent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Deleting one reply on the video detail lowers the comment total by one. */
@RunWith(RobolectricTestRunner.class)
public class DeleteReplyCountTest {
    /**
     * Running sum of the counts delivered to onCount; it starts at zero for each test instance, so
     * after one deletion it equals the single change posted, expected -1.
     */
    private int total;

    @Subscribe
    public void onCount(CommentCountEvent event) {
        total += event.getCount();
    }

    @Test
    public void deletingAReplyLowersTheTotalByOne() {
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class).get();
        CommentInputController owner = activity.getCommentController();
        owner.setCommentListView(new FeedCommentListView(activity, null));
        FeedCommentDetail parent = new FeedCommentDetail();
        parent.setCommentId("p1");
        FeedCommentDetail reply = new FeedCommentDetail();
        reply.setCommentId("r1");
        reply.setParentCommentId("p1");
        FeedCommentList entry = new FeedCommentList();
        entry.setParentComment(parent);
        entry.setChildrenComment(new ArrayList<>(Collections.singletonList(reply)));
        entry.setChildrenCommentCount(1);
        owner.getParentComments().add(entry);

        // Registering only around invoke limits the sum to events the callback posts;
        // unregistering before the assertion takes this instance off the shared default bus before
        // later tests run.
        EventBus.getDefault().register(this);
        new DeleteCommentCallback(new CommentLongPressEvent(reply, false, false), reply, owner).invoke(new DeleteCommentResult());
        EventBus.getDefault().unregister(this);
        assertEquals(-1, total);
    }
}
