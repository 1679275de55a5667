// Stand-in for the camera SDK's capture callback of the 3D render filter (com.dorviria.mcamera, which neither
// the project nor a registry holds): it receives the input frame or the rendered frame as a bitmap.
package com.dorviria.mcamera.mask;

import android.graphics.Bitmap;

public interface Capture3DImageListener {
    void get3DInputImage(Bitmap bitmap);

    void get3DRenderImage(Bitmap bitmap);
}
