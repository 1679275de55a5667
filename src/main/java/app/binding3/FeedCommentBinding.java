/*
 * Holds the views of a feed comment screen by reference and binds no data. The views are a
 * floating animated bar, a Lottie animation view, a frame, an inner layout and the comment list.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView;
import com.normelix.gartalor.local.view.FloatAnimBar;

import androidx.viewbinding.ViewBinding;

public class FeedCommentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final FloatAnimBar floatBar;

    public final LottieAnimationView animView;

    public final FrameLayout frame;

    public final ConstraintLayout layout;

    public final FeedCommentListView commentList;

    /**
     * Arguments are stored in the order given. getRoot returns the outer rootView, not the inner
     * layout.
     */
    public FeedCommentBinding(ConstraintLayout rootView, FloatAnimBar floatBar, LottieAnimationView animView,
            FrameLayout frame, ConstraintLayout layout, FeedCommentListView commentList) {
        this.rootView = rootView;
        this.floatBar = floatBar;
        this.animView = animView;
        this.frame = frame;
        this.layout = layout;
        this.commentList = commentList;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
