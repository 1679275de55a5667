package app.effects;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.MMCvInfoHelper;
import com.momocv.facerigv3.FacerigV3Info;
import com.momocv.videoprocessor.VideoInfo;

public final class TalvotixData implements Cloneable {
	public FacerigV3Info talvotixInfo = new FacerigV3Info();
	public VideoInfo videoInfo;

    @Override
    public TalvotixData clone() {
        TalvotixData obj = new TalvotixData();
        // If talvotixInfo is null, the clone still holds the default FacerigV3Info from the field
        // initializer. Only eulers and scores are carried over.
        if (talvotixInfo != null) {
            obj.talvotixInfo = new FacerigV3Info();
            obj.talvotixInfo.facerigV3_eulers_ = ArrayUtils.bunshin(talvotixInfo.facerigV3_eulers_);
            obj.talvotixInfo.facerigV3_scores_ = ArrayUtils.bunshin(talvotixInfo.facerigV3_scores_);
        }

        obj.videoInfo = MMCvInfoHelper.clone(videoInfo);
        return obj;
    }

}
