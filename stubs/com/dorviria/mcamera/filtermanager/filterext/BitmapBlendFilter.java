// Stand-in for the bitmap blend filter of the camera SDK's filter manager (com.dorviria.mcamera, which
// neither the project nor a registry holds): it keeps the bitmap blended into the frame. It does not draw.
package com.dorviria.mcamera.filtermanager.filterext;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.BasicFilter;

public class BitmapBlendFilter extends BasicFilter {
    public Bitmap blendBitmap;

    public void setBlendBitmap(Bitmap bitmap) {
        this.blendBitmap = bitmap;
    }
}
