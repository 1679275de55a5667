/*
 * Minimal view binding that wraps one ImageView inside a RelativeLayout root; both are stored
 * unchecked, and getRoot returns the RelativeLayout, not the image.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageHeaderBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final ImageView imageView;

  public ImageHeaderBinding(RelativeLayout rootLayout, ImageView imageView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
