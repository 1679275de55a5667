package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The face_info part of a common result: how many faces were found and where each one is.
 */
public final class FaceRecognition {
    @SerializedName("face_count")
    private int faceCount;
    @SerializedName("faces")
    private List<FaceDetail> faces;

    /**
     * One face: its box in the image (left, top, width, height) and the detector's score.
     */
    public static final class FaceDetail {
        @SerializedName("rect")
        private float[] rect;
        @SerializedName("score")
        private float score;
    }
}
