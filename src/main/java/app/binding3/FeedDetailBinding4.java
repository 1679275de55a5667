/*
 * Typed view references for a feed detail layout: five views are fixed by the constructor, and a
 * set of data variables (video and picture lists, a selected index, a media view and content data)
 * is supplied through abstract setters that a subclass implements. startLoading and stopLoading
 * have no body here, so what they do lives in the subclass.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.bean.FeedDetailContentData;
import com.normelix.gartalor.local.bean.FeedDetailVideos;
import com.normelix.gartalor.local.bean.FeedPicVOListItem;
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView;
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView;

import java.util.List;

public abstract class FeedDetailBinding4 extends ViewDataBinding {
    public final LottieAnimationView loadingView;

    /**
     * Not final and not set by the constructor, so this and the other non-final fields stay null
     * until assigned.
     */
    public List<FeedDetailVideos> videoItems;

    public final ImageView coverImage;

    public List<FeedPicVOListItem> picItems;

    /**
     * Defaults to 0 until assigned.
     */
    public int selectedIndex;

    public final RecyclerView recyclerView;

    public FeedCardMediaView mediaView;

    public final ConstraintLayout rootLayout;

    public FeedDetailContentData contentData;

    public final HomeFeedVideoView videoView;

    public abstract void setContentData(FeedDetailContentData feedDetailContentData);

    public abstract void setMediaView(FeedCardMediaView feedCardMediaView);

    public abstract void setPicItems(List<FeedPicVOListItem> list);

    public abstract void setSelectedIndex(int i);

    public abstract void setVideoItems(List<FeedDetailVideos> list);

    public abstract void startLoading();

    public abstract void stopLoading();

    public FeedDetailBinding4(Object obj, View view, LottieAnimationView lottieAnimationView, ImageView imageView, RecyclerView recyclerView, ConstraintLayout constraintLayout, HomeFeedVideoView homeFeedVideoView) {
        // The 0 tells ViewDataBinding there are no observable local fields to track; the views
        // below are stored once and cannot be replaced, since their fields are final.
        super(obj, view, 0);
        this.loadingView = lottieAnimationView;
        this.coverImage = imageView;
        this.recyclerView = recyclerView;
        this.rootLayout = constraintLayout;
        this.videoView = homeFeedVideoView;
    }
}
