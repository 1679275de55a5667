// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.videoprocessor;

import com.momocv.FaceParams;

public class VideoParams extends FaceParams {
    public boolean beauty_switch_;
    public boolean skin_switch_;
    public int warp_type_;
}
