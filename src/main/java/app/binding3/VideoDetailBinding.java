/*
 * Holds thirty final view references and hands back rootLayout through ViewBinding.getRoot. The
 * constructor is the only way to fill it: the caller must look up every view first and pass all
 * thirty in declaration order, because each argument is assigned without checks to the field at
 * the same position.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.live.view.BottomFadingNestedScrollView;
import com.normelix.gartalor.local.view.TextFollowButton;
import com.normelix.gartalor.view.EmojiTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the live room's detail page: the anchor bar with follow button, the title, online and
 * like counts, the pinned top message, the bottom camera/audio/notice buttons, the small-window
 * entry and the bottom-fading message scroll view. Fields are final and are set only in the
 * constructor.
 */
public final class VideoDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Three bottom controls come as FrameLayout and ImageView pairs (camera open, change audio and
   * change camera), while bottomSaveNoticeFrame has no image field of its own.
   */
  public final FrameLayout bottomCameraOpenFrame;

  public final ImageView bottomCameraOpenImage;

  public final FrameLayout bottomChangeAudioFrame;

  public final ImageView bottomChangeAudioImage;

  public final FrameLayout bottomChangeCameraFrame;

  public final ImageView bottomChangeCameraImage;

  public final FrameLayout bottomSaveNoticeFrame;

  public final ConstraintLayout bottomStartAudioLayout;

  public final View bottomStartAudioRedDot;

  public final TextView likeNumText;

  /**
   * liveRoomBottomLinear and liveRoomTopLinear are typed as plain View, so only View methods are
   * reachable on them without a cast.
   */
  public final View liveRoomBottomLinear;

  public final View liveRoomTopLinear;

  public final BottomFadingNestedScrollView msgFadingNestedScrollview;

  public final TextView onlineNumText;

  public final View rightView;

  public final ConstraintLayout tagLayout;

  /**
   * smallWindow follows tagLayout here and in the constructor, so the order is positional rather
   * than alphabetical; keep both lists aligned when inserting a view.
   */
  public final FrameLayout smallWindow;

  public final FrameLayout titleLayout;

  public final TextView titleTextview;

  public final ImageView titleTopImage;

  public final LinearLayoutCompat topMsgLinear;

  public final TextView topMsgName;

  /**
   * topMsgText and topMsgTextInvisiable are typed as EmojiTextView rather than plain TextView. Code
   * that needs the narrower type should read these fields.
   */
  public final EmojiTextView topMsgText;

  public final EmojiTextView topMsgTextInvisiable;

  public final FrameLayout untopFrame;

  public final AppCompatImageView userTopAvatar;

  public final FrameLayout userTopAvatarFrame;

  /**
   * userTopFollowButton is a TextFollowButton, a different type from the FollowButton held by
   * FollowHeaderBinding.
   */
  public final TextFollowButton userTopFollowButton;

  public final TextView userTopName;

  /**
   * Same-typed arguments can be swapped without a compile error: eight FrameLayouts, five
   * TextViews, four ImageViews, four plain Views, three ConstraintLayouts counting the root, and
   * the two EmojiTextViews. For example, swapping smallWindow and titleLayout compiles and leaves
   * each field holding the other's frame.
   */
  public VideoDetailBinding(ConstraintLayout rootLayout,
      FrameLayout bottomCameraOpenFrame, ImageView bottomCameraOpenImage,
      FrameLayout bottomChangeAudioFrame, ImageView bottomChangeAudioImage,
      FrameLayout bottomChangeCameraFrame, ImageView bottomChangeCameraImage,
      FrameLayout bottomSaveNoticeFrame, ConstraintLayout bottomStartAudioLayout,
      View bottomStartAudioRedDot, TextView likeNumText, View liveRoomBottomLinear,
      View liveRoomTopLinear, BottomFadingNestedScrollView msgFadingNestedScrollview,
      TextView onlineNumText, View rightView,
      ConstraintLayout tagLayout, FrameLayout smallWindow,
      FrameLayout titleLayout, TextView titleTextview, ImageView titleTopImage,
      LinearLayoutCompat topMsgLinear, TextView topMsgName,
      EmojiTextView topMsgText, EmojiTextView topMsgTextInvisiable,
      FrameLayout untopFrame, AppCompatImageView userTopAvatar,
      FrameLayout userTopAvatarFrame, TextFollowButton userTopFollowButton,
      TextView userTopName) {
    this.rootLayout = rootLayout;
    this.bottomCameraOpenFrame = bottomCameraOpenFrame;
    this.bottomCameraOpenImage = bottomCameraOpenImage;
    this.bottomChangeAudioFrame = bottomChangeAudioFrame;
    this.bottomChangeAudioImage = bottomChangeAudioImage;
    this.bottomChangeCameraFrame = bottomChangeCameraFrame;
    this.bottomChangeCameraImage = bottomChangeCameraImage;
    this.bottomSaveNoticeFrame = bottomSaveNoticeFrame;
    this.bottomStartAudioLayout = bottomStartAudioLayout;
    this.bottomStartAudioRedDot = bottomStartAudioRedDot;
    this.likeNumText = likeNumText;
    this.liveRoomBottomLinear = liveRoomBottomLinear;
    this.liveRoomTopLinear = liveRoomTopLinear;
    this.msgFadingNestedScrollview = msgFadingNestedScrollview;
    this.onlineNumText = onlineNumText;
    this.rightView = rightView;
    this.tagLayout = tagLayout;
    this.smallWindow = smallWindow;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
    this.titleTopImage = titleTopImage;
    this.topMsgLinear = topMsgLinear;
    this.topMsgName = topMsgName;
    this.topMsgText = topMsgText;
    this.topMsgTextInvisiable = topMsgTextInvisiable;
    this.untopFrame = untopFrame;
    this.userTopAvatar = userTopAvatar;
    this.userTopAvatarFrame = userTopAvatarFrame;
    this.userTopFollowButton = userTopFollowButton;
    this.userTopName = userTopName;
  }

  /**
   * getRoot returns rootLayout, the first constructor argument, not bottomStartAudioLayout or
   * tagLayout, the other two ConstraintLayouts.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
