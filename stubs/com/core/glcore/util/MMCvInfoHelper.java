// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// Deep copies of the vision results, so a cloned frame shares no arrays with the original.
package com.core.glcore.util;

import com.momocv.SingleFaceInfo;
import com.momocv.videoprocessor.FaceAttribute;
import com.momocv.videoprocessor.VideoInfo;

public final class MMCvInfoHelper {
    private MMCvInfoHelper() {
    }

    public static SingleFaceInfo clone(SingleFaceInfo src) {
        if (src == null) {
            return null;
        }
        SingleFaceInfo out = new SingleFaceInfo();
        out.face_rect_ = ArrayUtils.bunshin(src.face_rect_);
        out.orig_face_rect_ = ArrayUtils.bunshin(src.orig_face_rect_);
        out.modelview_matrix_ = ArrayUtils.bunshin(src.modelview_matrix_);
        out.projection_matrix_opengl_ = ArrayUtils.bunshin(src.projection_matrix_opengl_);
        out.landmarks_68_ = ArrayUtils.bunshin(src.landmarks_68_);
        out.landmarks_96_ = ArrayUtils.bunshin(src.landmarks_96_);
        out.orig_landmarks_96_ = ArrayUtils.bunshin(src.orig_landmarks_96_);
        out.landmarks_104_ = ArrayUtils.bunshin(src.landmarks_104_);
        out.orig_landmarks_104_ = ArrayUtils.bunshin(src.orig_landmarks_104_);
        out.landmarks_137_ = ArrayUtils.bunshin(src.landmarks_137_);
        out.euler_angles_ = ArrayUtils.bunshin(src.euler_angles_);
        out.tracking_id_ = src.tracking_id_;
        out.features_ = ArrayUtils.bunshin(src.features_);
        out.features_quality_ = src.features_quality_;
        return out;
    }

    public static FaceAttribute clone(FaceAttribute src) {
        if (src == null) {
            return null;
        }
        FaceAttribute out = new FaceAttribute();
        out.skin_threshold_ = ArrayUtils.bunshin(src.skin_threshold_);
        out.warped_landmarks68_ = ArrayUtils.bunshin(src.warped_landmarks68_);
        out.warped_landmarks96_ = ArrayUtils.bunshin(src.warped_landmarks96_);
        out.warped_landmarks104_ = ArrayUtils.bunshin(src.warped_landmarks104_);
        out.warped_landmarks106_ = ArrayUtils.bunshin(src.warped_landmarks106_);
        out.warped_landmarks240_ = ArrayUtils.bunshin(src.warped_landmarks240_);
        out.left_eye_close_prob_ = src.left_eye_close_prob_;
        out.right_eye_close_prob_ = src.right_eye_close_prob_;
        out.expression_ = src.expression_;
        return out;
    }

    public static VideoInfo clone(VideoInfo src) {
        if (src == null) {
            return null;
        }
        VideoInfo out = new VideoInfo();
        if (src.facesinfo_ != null) {
            out.facesinfo_ = new SingleFaceInfo[src.facesinfo_.length];
            for (int i = 0; i < src.facesinfo_.length; i++) {
                out.facesinfo_[i] = clone(src.facesinfo_[i]);
            }
        }
        if (src.faces_attributes_ != null) {
            out.faces_attributes_ = new FaceAttribute[src.faces_attributes_.length];
            for (int i = 0; i < src.faces_attributes_.length; i++) {
                out.faces_attributes_[i] = clone(src.faces_attributes_[i]);
            }
        }
        return out;
    }
}
