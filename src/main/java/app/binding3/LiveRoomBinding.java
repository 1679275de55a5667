package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.normelix.gartalor.live.view.LiveRoomVideoView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * Holds every view of the live room layout. getRoot returns rootLayout, and all fields are final
 * and set once.
 */
public final class LiveRoomBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView closeButton;

    public final FrameLayout coverLayout;

    public final MomoSVGAImageView giftAnimView;

    public final AppCompatImageView avatarButton;

    public final FrameLayout bottomLayout;

    public final View shadowView;

    public final ImageView micIcon;

    public final TextView titleText;

    public final FrameLayout leftLayout;

    public final FrameLayout rightLayout;

    public final TextView countText;

    public final ImageView cameraIcon;

    public final MomoSVGAImageView effectAnimView;

    public final MomoSVGAImageView bannerAnimView;

    public final LinearLayoutCompat tabBar;

    public final ViewPager viewPager;

    public final CardView cardView;

    public final View dividerView;

    /**
     * videoView and liveVideoView are both LiveRoomVideoView and come from separate constructor
     * arguments.
     */
    public final LiveRoomVideoView videoView;

    public final ConstraintLayout infoLayout;

    public final MomoSVGAImageView levelAnimView;

    public final LiveRoomVideoView liveVideoView;

    /**
     * Twenty-three positional arguments. Several share a type: four MomoSVGAImageView, four
     * FrameLayout, two LiveRoomVideoView, two ImageView and two TextView. Swapping two of the same
     * type still compiles and binds the wrong view, so keep the order aligned with the fields.
     */
    public LiveRoomBinding(ConstraintLayout root, AppCompatImageView close, FrameLayout cover, MomoSVGAImageView gift, AppCompatImageView avatar, FrameLayout bottom, View shadow, ImageView mic, TextView title, FrameLayout left, FrameLayout right, TextView count, ImageView camera, MomoSVGAImageView effect, MomoSVGAImageView banner, LinearLayoutCompat tabs, ViewPager pager, CardView card, View divider, LiveRoomVideoView video, ConstraintLayout info, MomoSVGAImageView level, LiveRoomVideoView livevideo) {
        this.rootLayout = root;
        this.closeButton = close;
        this.coverLayout = cover;
        this.giftAnimView = gift;
        this.avatarButton = avatar;
        this.bottomLayout = bottom;
        this.shadowView = shadow;
        this.micIcon = mic;
        this.titleText = title;
        this.leftLayout = left;
        this.rightLayout = right;
        this.countText = count;
        this.cameraIcon = camera;
        this.effectAnimView = effect;
        this.bannerAnimView = banner;
        this.tabBar = tabs;
        this.viewPager = pager;
        this.cardView = card;
        this.dividerView = divider;
        this.videoView = video;
        this.infoLayout = info;
        this.levelAnimView = level;
        this.liveVideoView = livevideo;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
