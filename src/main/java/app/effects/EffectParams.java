/*
 * Builds the detector parameter object for a numeric effect type and exposes it as a common
 * BaseParams. The constructor creates one concrete params instance and aliases it into baseParams,
 * and for type 1 also into faceParams. getParams picks that same object again by type. Types
 * outside 1 to 7 leave every params field null.
 */
package app.effects;

import com.momocv.BaseParams;
import com.momocv.FaceParams;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.express.ExpressParams;
import com.momocv.handsg.HandsgParams;
import com.momocv.segmentation.SegmentationParams;
import com.momocv.videoprocessor.VideoParams;

public final class EffectParams {
    public int type = 1;
    public BaseParams baseParams = null;
    public VideoParams videoParams = null;
    public FaceParams faceParams = null;
    public SegmentationParams segmentationParams = null;
    public BodyLandmarkParams bodyLandmarkParams = null;

    /**
     * These two have no initializer, so they stay null unless the type is 6 or 7 respectively.
     */
    public ExpressParams expressParams;
    public HandsgParams handsgParams;

    public EffectParams(int type) {
        this.type = type;

        switch (type) {
            case 1:
                videoParams = new VideoParams();
                // The one VideoParams object sits in videoParams, baseParams and faceParams, so
                // changes through any of these fields are seen by the others.
                baseParams = videoParams;
                faceParams = videoParams;
                break;
            case 2:
                faceParams = new FaceParams();
                baseParams = faceParams;
                break;
            // Type 3 creates faceParams but leaves baseParams null; getParams returns faceParams for
            // it.
            case 3:
                faceParams = new FaceParams();
                break;
            case 4:
                segmentationParams = new SegmentationParams();
                baseParams = segmentationParams;
                break;
            case 5:
                bodyLandmarkParams = new BodyLandmarkParams();
                baseParams = bodyLandmarkParams;
                break;
	        case 6:
		        expressParams = new ExpressParams();
		        baseParams = expressParams;
		        break;
            case 7:
                handsgParams = new HandsgParams();
                baseParams = handsgParams;
                break;
        }
    }


    /**
     * Dispatches on the same type values as the constructor, so it returns the exact object
     * created there rather than reading baseParams.
     */
    public BaseParams getParams() {
        switch (type) {
            case 1:
                return videoParams;
            case 2:
                return faceParams;
            case 3:
                return faceParams;
            case 4:
                return segmentationParams;
            case 5:
                return bodyLandmarkParams;
            case 6:
                return expressParams;
            case 7:
                return handsgParams;
        }
        return null;
    }
}
