/*
 * Holds one processed camera frame: its size, rotation, image and mask bytes, the detector output
 * in videoInfo, and per-face arrays derived from it. fillFaceArrays flattens videoInfo.facesinfo_
 * into faceList and parallel arrays indexed by face, optionally swapping in warped landmarks.
 * setFacerigData replaces videoInfo and reruns that fill. clone produces a separate frame by
 * passing most arrays through ArrayUtils.bunshin and cloning each FaceData, while reusing
 * bodyLandData and liquefyInfos by reference. getFace, getFaceCount and applyCropRect read the
 * result and write the crop rectangle into detector params.
 */
package app.effects;

import com.core.glcore.util.ArrayUtils;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.MMCvInfoHelper;
import com.momocv.BaseParams;
import com.momocv.LiquefyInfo;
import com.momocv.SingleFaceInfo;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.objectdetect.ObjectDetectInfo;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.videoprocessor.FaceAttribute;
import com.momocv.videoprocessor.VideoInfo;

import java.util.ArrayList;

public final class FrameInfo implements Cloneable {
	public boolean isValid = false;
	public int width = 0;
	public int height = 0;
	public int angle = 0;
	public int flags = 0;
	public int landmarkCount = 17;
    public byte[] imageData;
	public byte[] maskData;
	public FacerigData facerigData;
	public VideoInfo videoInfo = new VideoInfo();
    public BodyLandData bodyLandData;
	/**
	 * Raw list holding one FaceData per face, in facesinfo_ order, rebuilt by fillFaceArrays;
	 * getFace and clone cast its elements to FaceData.
	 */
	public ArrayList faceList = new ArrayList();
    public boolean enabled = true;
    public float threshold = -1;
    public int frameIndex;

    public BodyWarpInfo  bodyWarpInfo;

    public boolean hasFaces = false;

    /**
     * Crop values default to -1, which applyCropRect treats as no crop; only cropX and cropY are
     * tested, so width and height are written as they are.
     */
    public int cropX = -1;

    public int cropY = -1;

    public int cropWidth = -1;

    public int cropHeight = -1;

    /**
     * Per-face arrays with index i matching facesinfo_[i]; fillFaceArrays fills all of them except
     * landmarkWeights and landmarkOffsets.
     */
    public float[][] modelviewMatrices;
    public float[][] projectionMatrices;
    public float[][] landmarkWeights;
    public float[][] landmarkOffsets;
    public float[][] faceRects;
    public float[][] origLandmarks96;
    public float[][] landmarks96;
    public float[][] origFaceRects;
    
	/**
	 * Allocated only when some face has quality-1 features; faces without them leave null slots.
	 */
	public byte[][] faceFeatures;
    public ObjectDetectInfo objectDetectInfo;

    public CartoonfaceInfo cartoonfaceInfo;
    public String styleName;
    public StylizefaceInfo stylizefaceInfo;

    public LiquefyInfo[][] liquefyInfos;
	/**
	 * Rebuilds faceList and the per-face arrays from videoInfo. When videoInfo or its face array
	 * is null, faceList ends empty but the other arrays keep their previous contents. A non-zero
	 * depthImpactOfFace swaps warped landmarks into the SingleFaceInfo objects inside videoInfo
	 * itself, so other holders of that videoInfo see the change.
	 */
	public void fillFaceArrays(int depthImpactOfFace) {
		faceList.clear();
		if (videoInfo != null && videoInfo.facesinfo_ != null) {
			final int faceCount = videoInfo.facesinfo_.length;
			// The inner arrays allocated here are replaced by the face info's own arrays in the
			// loop, so each slot's length follows the detector output, not these sizes.
			modelviewMatrices = new float[faceCount][16];
			projectionMatrices = new float[faceCount][16];
			faceRects = new float[faceCount][4];
			origLandmarks96 = new float[faceCount][4];
			landmarks96 = new float[faceCount][4];
	        origFaceRects = new float[faceCount][4];

            SingleFaceInfo faceInfo;
            FaceData faceData;
            FaceAttribute faceAttribute;
			for (int i = 0; i < faceCount; i++) {
				faceData = new FaceData();
				faceInfo = videoInfo.facesinfo_[i];
				faceData.faceInfo = faceInfo;

				// Attributes are read with the same index as facesinfo_, so a non-empty attribute
				// array needs at least faceCount entries.
				if (videoInfo.faces_attributes_ != null && videoInfo.faces_attributes_.length > 0) {
					faceAttribute = videoInfo.faces_attributes_[i];
					faceData.faceAttribute = faceAttribute;
				}

				faceList.add(i, faceData);

				modelviewMatrices[i] = faceInfo.modelview_matrix_;
				projectionMatrices[i] = faceInfo.projection_matrix_opengl_;
				faceRects[i] = faceInfo.face_rect_;
				origLandmarks96[i] = faceInfo.orig_landmarks_96_;
				origFaceRects[i] = faceInfo.orig_face_rect_;

                // Saved before the warped replacement below, so orig_landmarks_104_ keeps the
                // unwarped points; both fields reference the same array until landmarks_104_ is
                // replaced.
                faceInfo.orig_landmarks_104_ = faceInfo.landmarks_104_;

				// replace landmarks with the warped ones where present
				if (depthImpactOfFace != 0) {
					// Each set is replaced only when its warped array is non-null and non-empty,
					// so a missing set keeps the detector's own points.
					if (videoInfo.faces_attributes_[i].warped_landmarks68_ != null && videoInfo.faces_attributes_[i].warped_landmarks68_.length > 0)
						faceInfo.landmarks_68_ = videoInfo.faces_attributes_[i].warped_landmarks68_;

					if (videoInfo.faces_attributes_[i].warped_landmarks96_ != null && videoInfo.faces_attributes_[i].warped_landmarks96_.length > 0)
						faceInfo.landmarks_96_ = videoInfo.faces_attributes_[i].warped_landmarks96_;

					if (videoInfo.faces_attributes_[i].warped_landmarks104_ != null && videoInfo.faces_attributes_[i].warped_landmarks104_.length > 0)
						faceInfo.landmarks_104_ = videoInfo.faces_attributes_[i].warped_landmarks104_;
				}

				// Read after the replacement, so landmarks96 holds warped points when
				// depthImpactOfFace is non-zero, while origLandmarks96 came from
				// orig_landmarks_96_.
				landmarks96[i] = faceInfo.landmarks_96_;

				// faceFeatures is never cleared at the start of this method, so a frame without
				// quality-1 features keeps the array from an earlier fill.
				if (faceInfo.features_quality_ == 1) {
					if (faceInfo.features_ != null && faceInfo.features_.length > 0) {
						if (faceFeatures == null)
							faceFeatures = new byte[faceCount][];

						faceFeatures[i] = faceInfo.features_;
					}
				}
			}
        }
	}

    /**
     * Fields not assigned here, such as hasFaces, the crop values, landmarkCount and the
     * object-detection, cartoon and stylize results, keep their defaults in the copy.
     */
    @Override
    public FrameInfo clone() {
        FrameInfo obj = new FrameInfo();
        obj.isValid = isValid;
        obj.width = width;
        obj.height = height;
        obj.angle = angle;
        obj.flags = flags;
        obj.imageData = ArrayUtils.bunshin(imageData);
        obj.maskData = ArrayUtils.bunshin(maskData);

		if (facerigData != null) {
			obj.facerigData = facerigData.clone();
		}
		obj.videoInfo = MMCvInfoHelper.clone(videoInfo);

        // Shared by reference: changes made through either frame show in both.
        obj.bodyLandData = bodyLandData;
        
        if (bodyWarpInfo != null) {
            obj.bodyWarpInfo = new BodyWarpInfo();
            obj.bodyWarpInfo.dst_warp_points_ = ArrayUtils.bunshin(bodyWarpInfo.dst_warp_points_);
            obj.bodyWarpInfo.src_warp_points_ = ArrayUtils.bunshin(bodyWarpInfo.src_warp_points_);
        }

        // Each face is cloned through FaceData.clone, so the copy's attribute arrays come from
        // bunshin rather than this frame's fields directly.
        if (faceList != null) {
	        obj.faceList = new ArrayList(faceList.size());
	        if (faceList.size() != 0) {
		        for (Object o : faceList) {
			        FaceData face = (FaceData) o;
			        obj.faceList.add(face.clone());
		        }
	        }
        }

        obj.modelviewMatrices = ArrayUtils.bunshin(modelviewMatrices, 16);
        obj.projectionMatrices = ArrayUtils.bunshin(projectionMatrices, 16);
        obj.landmarkWeights = ArrayUtils.bunshin(landmarkWeights);
        obj.landmarkOffsets = ArrayUtils.bunshin(landmarkOffsets);
        obj.faceRects = ArrayUtils.bunshin(faceRects, 4);
        obj.origLandmarks96 = ArrayUtils.bunshin(origLandmarks96);
        obj.landmarks96 = ArrayUtils.bunshin(landmarks96);
        obj.origFaceRects = ArrayUtils.bunshin(origFaceRects, 4);
        
        // The copy's faceFeatures is rebuilt from every face's features_, not from this frame's
        // faceFeatures, so it has one slot per face regardless of feature quality.
        if (videoInfo != null && videoInfo.facesinfo_ != null) {
            int faceCount = videoInfo.facesinfo_.length;
            obj.faceFeatures = new byte[faceCount][];
	        SingleFaceInfo info;
            for (int i = 0; i < faceCount; i++) {
                info = videoInfo.facesinfo_[i];
                obj.faceFeatures[i] = ArrayUtils.bunshin(info.features_);
            }
        }

        obj.enabled = enabled;
        obj.threshold = threshold;
        // Shared by reference, like bodyLandData.
        obj.liquefyInfos = liquefyInfos;
        obj.frameIndex = frameIndex;
        return obj;
    }

    /**
     * An index at or past the end falls back to face 0, and an empty list gives null. For example,
     * with two faces getFace(5) returns the first face. A negative index reaches ArrayList.get and
     * throws IndexOutOfBoundsException.
     */
    public FaceData getFace(int index) {
	    if (index >= faceList.size())
	        index = 0;

        return faceList.size() > 0 ? (FaceData) faceList.get(index) : null;
    }

    /**
     * Counts faces from videoInfo rather than faceList, so videoInfo must be non-null.
     */
    public int getFaceCount() {
	    return videoInfo.facesinfo_ != null ? videoInfo.facesinfo_.length : 0;
    }

    /**
     * Writes the crop only when cropX and cropY are both non-negative, reusing an existing
     * crop_rect or creating a four-element one. For example, cropX 10, cropY 20, width 100 and
     * height 50 give crop_rect {10, 20, 100, 50}. Otherwise params is left unchanged.
     */
    public void applyCropRect(BaseParams params) {
        if (cropX >= 0 && cropY >= 0) {
            if (params.crop_rect == null)
                params.crop_rect = new int[4];
            params.crop_rect[0] = cropX;
            params.crop_rect[1] = cropY;
            params.crop_rect[2] = cropWidth;
            params.crop_rect[3] = cropHeight;
        }
    }

    /**
     * A videoInfo carried by the facerig data replaces this frame's own and refills the face
     * arrays with depth 0, so no warped landmarks are swapped in; a null argument only clears
     * facerigData.
     */
    public void setFacerigData(FacerigData facerigData) {
        this.facerigData = facerigData;

        if (facerigData != null && facerigData.videoInfo != null) {
            videoInfo = facerigData.videoInfo;
            fillFaceArrays(0);
        }
    }
}
