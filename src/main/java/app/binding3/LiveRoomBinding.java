/*
 * Holds the views of the live room screen, each fixed by the constructor. They include audio seat
 * images and frames, SVGA animation views, a failure layout, a view pager, a small video card and
 * the main video view. getRoot returns rootLayout, the outer ConstraintLayout, not infoLayout.
 */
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

public final class LiveRoomBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView audioBottomCenterUser;

    public final FrameLayout audioBottomCenterUserFrame;

    public final MomoSVGAImageView audioTalkingSvga;

    public final AppCompatImageView audioTopCenterUser;

    public final FrameLayout audioTopCenterUserFrame;

    public final View audioTopCenterUserGray;

    public final ImageView audioTopCenterUserIc;

    public final TextView audioTopCenterUserName;

    public final FrameLayout closeAudioLayout;

    public final FrameLayout closeFrame;

    public final TextView curAudioUserName;

    public final ImageView curAudioUserNameIc;

    public final MomoSVGAImageView curMicUserAudioSvga;

    public final MomoSVGAImageView liveAllLoadingSvga;

    public final LinearLayoutCompat liveFailedLl;

    public final ViewPager liveViewpager;

    public final CardView micSmallCl;

    public final View micSmallClTopEmptyView;

    public final LiveRoomVideoView micSmallView;

    public final ConstraintLayout infoLayout;

    public final MomoSVGAImageView startMoveSvga;

    /**
     * Set from the last argument, livevideo; micSmallView receives the other LiveRoomVideoView,
     * from video.
     */
    public final LiveRoomVideoView videoView;

    /**
     * Fields are filled by position, and the parameter names do not match them. close becomes
     * audioBottomCenterUser, avatar becomes audioTopCenterUser, left and right become
     * closeAudioLayout and closeFrame, and livevideo becomes videoView. With four FrameLayout and
     * four MomoSVGAImageView parameters, a swapped argument still compiles.
     */
    public LiveRoomBinding(ConstraintLayout root, AppCompatImageView close, FrameLayout cover, MomoSVGAImageView gift, AppCompatImageView avatar, FrameLayout bottom, View shadow, ImageView mic, TextView title, FrameLayout left, FrameLayout right, TextView count, ImageView camera, MomoSVGAImageView effect, MomoSVGAImageView banner, LinearLayoutCompat tabs, ViewPager pager, CardView card, View divider, LiveRoomVideoView video, ConstraintLayout info, MomoSVGAImageView level, LiveRoomVideoView livevideo) {
        this.rootLayout = root;
        this.audioBottomCenterUser = close;
        this.audioBottomCenterUserFrame = cover;
        this.audioTalkingSvga = gift;
        this.audioTopCenterUser = avatar;
        this.audioTopCenterUserFrame = bottom;
        // A plain View set from the shadow argument; micSmallClTopEmptyView is the only other
        // field of this type.
        this.audioTopCenterUserGray = shadow;
        this.audioTopCenterUserIc = mic;
        this.audioTopCenterUserName = title;
        this.closeAudioLayout = left;
        this.closeFrame = right;
        this.curAudioUserName = count;
        this.curAudioUserNameIc = camera;
        this.curMicUserAudioSvga = effect;
        this.liveAllLoadingSvga = banner;
        this.liveFailedLl = tabs;
        this.liveViewpager = pager;
        this.micSmallCl = card;
        this.micSmallClTopEmptyView = divider;
        this.micSmallView = video;
        this.infoLayout = info;
        this.startMoveSvga = level;
        this.videoView = livevideo;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
