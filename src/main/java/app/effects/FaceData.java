/*
 * Pairs one face's detection info with its attribute data and builds a separate FaceData from
 * them. The clone makes a new FaceAttribute and passes the skin-threshold and warped landmark
 * arrays through ArrayUtils.bunshin. It assigns the eye-close probabilities and expression
 * directly, and hands the face info to MMCvInfoHelper.clone.
 */
package app.effects;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.MMCvInfoHelper;
import com.momocv.SingleFaceInfo;
import com.momocv.videoprocessor.FaceAttribute;

public final class FaceData implements Cloneable {
    public SingleFaceInfo faceInfo;
    public FaceAttribute faceAttribute;

    @Override
    public FaceData clone() {
        FaceData obj = new FaceData();
        // Only the fields set below are carried into the new FaceAttribute; others keep whatever a
        // fresh FaceAttribute holds, and a null attribute stays null in the result.
        if (faceAttribute != null) {
            obj.faceAttribute = new FaceAttribute();
            obj.faceAttribute.skin_threshold_ = ArrayUtils.bunshin(faceAttribute.skin_threshold_);
            obj.faceAttribute.warped_landmarks68_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks68_);
            obj.faceAttribute.warped_landmarks96_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks96_);
            obj.faceAttribute.warped_landmarks104_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks104_);
            obj.faceAttribute.warped_landmarks240_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks240_);
            obj.faceAttribute.warped_landmarks106_ = ArrayUtils.bunshin(faceAttribute.warped_landmarks106_);

            obj.faceAttribute.left_eye_close_prob_ = faceAttribute.left_eye_close_prob_;
            obj.faceAttribute.right_eye_close_prob_ = faceAttribute.right_eye_close_prob_;
            obj.faceAttribute.expression_ = faceAttribute.expression_;
        }

	    obj.faceInfo = MMCvInfoHelper.clone(faceInfo);

        return obj;
    }

}
