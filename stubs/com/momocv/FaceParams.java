// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv;

public class FaceParams extends BaseParams {
    public boolean detect_single_frame_;
    public boolean asynchronous_face_detect_;
    public boolean debug_on_;
    public boolean use_npd_;
    public boolean npd_accelerate_;
    public int frame_interval_;
}
