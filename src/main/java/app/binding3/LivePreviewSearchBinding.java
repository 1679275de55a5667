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
 * Views for a screen that combines a live room preview with a search input. All fields are final
 * and are set once.
 */
public final class LivePreviewSearchBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout topFrame;

  public final FrameLayout bottomFrame;

  public final TextView titleText;

  public final LiveRoomPreView livePreview;

  public final Button actionButton;

  public final SearchEditTextView searchInput;

  public final AppCompatImageView closeIcon;

  /**
   * topFrame and bottomFrame share a type, so swapping those arguments compiles but binds the
   * wrong frame. Nothing is checked for null.
   */
  public LivePreviewSearchBinding(ConstraintLayout rootLayout,
      FrameLayout topFrame, FrameLayout bottomFrame,
      TextView titleText, LiveRoomPreView livePreview,
      Button actionButton, SearchEditTextView searchInput,
      AppCompatImageView closeIcon) {
    this.rootLayout = rootLayout;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.titleText = titleText;
    this.livePreview = livePreview;
    this.actionButton = actionButton;
    this.searchInput = searchInput;
    this.closeIcon = closeIcon;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
