/*
 * Builds per-frame warp parameters for a single face and keeps the warp strengths that callers set
 * by key. changeFaceBeautyValue writes into one shared XCameraWarpLevelParams. buildParams places
 * that object as the only entry of the level group, so a change takes effect at the next build.
 * buildParams fills and returns the inherited warpParams, reusing one-element arrays allocated on
 * its first call. notWarp lets the caller skip warping when there is no face.
 */
package com.dorviria.mcamera.mask.facewarp;

import app.device.MediaUtils;
import app.effects.FrameInfo;

import android.text.TextUtils;

import com.momocv.SingleFaceInfo;
import com.momocv.beauty.BeautyWarpParams;
import com.momocv.beauty.XCameraWarpLevelParams;

public class CXFaceWarpFilter extends BaseFaceWarpFilter {
    /**
     * Created once with one slot, and that slot is pointed at warpLevelParams on every build.
     */
    private XCameraWarpLevelParams[] xCameraWarpParams;
    /**
     * Holds the strengths across frames; the key switch writes them and buildParams reads them.
     */
    private XCameraWarpLevelParams warpLevelParams = new XCameraWarpLevelParams();
    /**
     * Sized on the first build from that frame's 104-point array length and then reused, so later
     * frames need arrays of the same length.
     */
    private float[][] landmarks;
    private float[][] eulerAngles;


    @Override
    public BeautyWarpParams buildParams(FrameInfo frameInfo, SingleFaceInfo mFaceData) {
        // Width and height come from the angle and isValid fields as they stand.
        int bestPreviewWidth = frameInfo.angle;
        int bestPreviewHeight = frameInfo.isValid;
        warpParams.image_width_ = bestPreviewWidth;
        warpParams.image_height_ = bestPreviewHeight;
        // Scaling applies only for a positive factor. For example, 720x1280 at 0.5 gives 360x640,
        // with any fraction dropped by the int cast. Zero or a negative factor keeps the full
        // size.
        if (warpParams.scale_factor_ > 0.0f) {
            warpParams.image_width_ = (int) (bestPreviewWidth*warpParams.scale_factor_);
            warpParams.image_height_ = (int) (bestPreviewHeight*warpParams.scale_factor_);
        }
        warpParams.is_stable_ = true;
        warpParams.multifaces_switch_ = true;
        warpParams.fliped_show_ = frameInfo.isFlipX;
        warpParams.restore_degree_ = frameInfo.flags;
        warpParams.rotate_degree_ = frameInfo.height;
        warpParams.face_warp_gradual_switch_ = true;
        warpParams.warp_type_ = warpType;
        if (xCameraWarpParams == null) {
            xCameraWarpParams = new XCameraWarpLevelParams[1];
        }
        if (landmarks == null) {
            landmarks = new float[1][mFaceData.orig_landmarks_104_.length];
        }
        if (eulerAngles == null) {
            eulerAngles = new float[1][mFaceData.euler_angles_.length];
        }
        xCameraWarpParams[0] = warpLevelParams;
        // Writes the transformed points into the reused row instead of allocating a new array per
        // frame.
        MediaUtils.warpFacePoints(landmarks[0], mFaceData.orig_landmarks_104_);
        // The row is replaced by the face data's own array each frame, not copied into.
        eulerAngles[0] = mFaceData.euler_angles_;
        warpParams.warp_level_group_ = xCameraWarpParams;
        warpParams.landmarks104_ = landmarks;
        warpParams.euler_angle_ = eulerAngles;
        return warpParams;
    }

    @Override
    public void changeFaceBeautyValue(String key, float value) {
        // A null or empty key does nothing, and any key not in the switch below falls through with
        // no effect.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        switch (key) {
            case "thin_face":
                warpLevelParams.mm_thin_face_ = value;
                break;
            case "mouth_size":
                warpLevelParams.lip_size_ = value;
                break;
            case "big_eye":
                warpLevelParams.eye_size_ = value;
                break;
            case "face_width":
                warpLevelParams.face_width_ = value;
                break;
            case "forehead":
                warpLevelParams.forehead_ud_ = value;
                break;
            case "chin_length":
                warpLevelParams.chin_length_ = value;
                break;
            case "eye_distance":
                warpLevelParams.eye_distance_ = value;
                break;
            case "eye_tilt":
                warpLevelParams.eye_tilt_ratio_ = value;
                break;
            case "lip_thickness":
                warpLevelParams.lip_thickness_ = value;
                break;
            case "nose_lift":
                warpLevelParams.nose_lift_ = value;
                break;
            case "nose_size":
                warpLevelParams.nose_size_ = value;
                break;
            case "nose_width":
                warpLevelParams.nose_width_ = value;
                break;
            case "nose_ridge_width":
                warpLevelParams.nose_ridge_width_ = value;
                break;
            case "nose_tip_size":
                warpLevelParams.nose_tip_size_ = value;
                break;
            case "jaw_shape":
                warpLevelParams.chin_width_ = value;
                break;
            case "shorten_face":
                warpLevelParams.short_face_ = value;
                break;
        }
    }
    
    @Override
    public boolean notWarp() {
        // Skips warping when face info is absent or holds zero faces.
        return mmcvInfo==null || mmcvInfo.getFaceCount()==0;
    }
    
    @Override
    public int getDefaultWarpType() {
        return 10;
    }
    
}
