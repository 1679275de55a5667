package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding3.FeedCommentBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView;
import com.normelix.gartalor.local.view.FloatAnimBar;

/**
 * Views of the feed detail page (activity_feed_detial): the float bar, the hug animation and its
 * container, and the comment list. The root is also kept as layoutRoot. It is the FeedCommentBinding that the
 * page's actions cast it to (floatBar, animView, frame, layout, commentList are the same views).
 */
public final class ActivityFeedDetialBinding extends FeedCommentBinding {
    public final ConstraintLayout rootView;
    public final FloatAnimBar flAnimationBar;
    public final LottieAnimationView hugAnim;
    public final FrameLayout hugAnimContainer;
    public final ConstraintLayout layoutRoot;
    public final FeedCommentListView viewCommentList;

    public ActivityFeedDetialBinding(ConstraintLayout rootView, FloatAnimBar flAnimationBar,
            LottieAnimationView hugAnim, FrameLayout hugAnimContainer, ConstraintLayout layoutRoot,
            FeedCommentListView viewCommentList) {
        super(rootView, flAnimationBar, hugAnim, hugAnimContainer, layoutRoot, viewCommentList);
        this.rootView = rootView;
        this.flAnimationBar = flAnimationBar;
        this.hugAnim = hugAnim;
        this.hugAnimContainer = hugAnimContainer;
        this.layoutRoot = layoutRoot;
        this.viewCommentList = viewCommentList;
    }
}
