/*
 * Single-method callback that hands over a SurfaceTexture via onSurfaceAvailable.
 */
package audio2;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onSurfaceAvailable(SurfaceTexture surfaceTexture);
}
