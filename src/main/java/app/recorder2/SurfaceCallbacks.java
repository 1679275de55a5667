/*
 * Names TextureView's surface texture listener for EditPresenter; adds no methods.
 */
package app.recorder2;

import android.view.TextureView;

public interface SurfaceCallbacks extends TextureView.SurfaceTextureListener {
}
