package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.live.view.LiveRoomPreView;
import com.normelix.gartalor.ui.search.view.SearchEditTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the live start page: the camera preview, the title input, the start button and the
 * anchor's avatar and name. All fields are final and are set once.
 */
public final class LivePreviewSearchBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout avatarLayout;

  public final FrameLayout frameLayout;

  public final TextView name;

  public final LiveRoomPreView preView;

  public final Button start;

  public final SearchEditTextView title;

  public final AppCompatImageView userAvatar;

  /**
   * avatarLayout and frameLayout share a type, so swapping those arguments compiles but binds the
   * wrong frame. Nothing is checked for null.
   */
  public LivePreviewSearchBinding(ConstraintLayout rootLayout,
      FrameLayout avatarLayout, FrameLayout frameLayout,
      TextView name, LiveRoomPreView preView,
      Button start, SearchEditTextView title,
      AppCompatImageView userAvatar) {
    this.rootLayout = rootLayout;
    this.avatarLayout = avatarLayout;
    this.frameLayout = frameLayout;
    this.name = name;
    this.preView = preView;
    this.start = start;
    this.title = title;
    this.userAvatar = userAvatar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
