package app.effects;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.MMCvInfoHelper;
import com.momocv.facerigv3.FacerigV3Info;
import com.momocv.videoprocessor.VideoInfo;

public final class FacerigData implements Cloneable {
	public FacerigV3Info facerigInfo = new FacerigV3Info();
	public VideoInfo videoInfo;

    @Override
    public FacerigData clone() {
        FacerigData obj = new FacerigData();
        // If facerigInfo is null, the clone still holds the default FacerigV3Info from the field
        // initializer. Only eulers and scores are carried over.
        if (facerigInfo != null) {
            obj.facerigInfo = new FacerigV3Info();
            obj.facerigInfo.facerigV3_eulers_ = ArrayUtils.bunshin(facerigInfo.facerigV3_eulers_);
            obj.facerigInfo.facerigV3_scores_ = ArrayUtils.bunshin(facerigInfo.facerigV3_scores_);
        }

        obj.videoInfo = MMCvInfoHelper.clone(videoInfo);
        return obj;
    }

}
