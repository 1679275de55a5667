/*
 * Gson model of one result string: a top-level error code and time plus an image_info object. That
 * object's CommonResult carries labels, spam_info and face_info. Transient fields in CommonResult
 * are never read from JSON; JTResultUtil fills them after parsing. The nested interfaces are the
 * callbacks through which results or error codes are delivered.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class JusticeResult {


    /**
     * Accepts either "errorCode" or "ec" when parsing; 0 means success, and JTResultUtil treats
     * anything else as a failure.
     */
    @SerializedName(value = "errorCode", alternate = {"ec"})

    private int ec = 0;
    /**
     * Stays null when image_info is absent; commonFunc passes that null on, while spamFunc reports
     * it as an error.
     */
    @SerializedName("image_info")

    private CommonResult commonResult = null;
    /**
     * Top-level time; JTResultUtil copies it into CommonResult.time, which is transient and not
     * parsed itself.
     */
    @SerializedName("time")

    private float time = 0f;

    public CommonResult getCommonResult() {
        return this.commonResult;
    }

    public int getEc() {
        return this.ec;
    }

    public float getTime() {
        return this.time;
    }

    public void setCommonResult(CommonResult commonResult) {
        this.commonResult = commonResult;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public void setTime(float time) {
        this.time = time;
    }

    static public final class CommonResult {
        /**
         * id and score each accept several alternative JSON keys when parsing.
         */
        @SerializedName(value = "imageLabel", alternate = {"imageID", "ID"})
        private String id;
        /**
         * Set by JTResultUtil to either the raw input string or the generated summary JSON.
         */
        private transient String strResult;

        @SerializedName(value = "imageScore", alternate = {"score", "confidence"})
        private float score;
        @SerializedName("labels")
        private List<LabelDetail> labels;
        private transient float time;
        @SerializedName("spam_info")
        private SpamDetail spamDetailInfo;

        @SerializedName("face_info")
        private FaceRecognition faceInfo;

        /**
         * Raw per-task strings, set by getCommonResult and embedded in its summary.
         */
        private transient List<String> results;

        public FaceRecognition getFaceInfo() {
            return faceInfo;
        }

        public String getId() {
            return this.id;
        }

        public List<LabelDetail> getLabels() {
            return this.labels;
        }

        public String getStrResult() {
            return this.strResult;
        }

        public List<String> getResults() {
            return this.results;
        }

        public float getScore() {
            return this.score;
        }

        public float getTime() {
            return this.time;
        }

        public SpamDetail getSpamDetailInfo() {
            return this.spamDetailInfo;
        }

        public void setFaceInfo(FaceRecognition faceInfo) {
            this.faceInfo = faceInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabels(List<LabelDetail> labels) {
            this.labels = labels;
        }

        public void setStrResult(String strResult) {
            this.strResult = strResult;
        }

        public void setResults(List<String> results) {
            this.results = results;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setTime(float time) {
            this.time = time;
        }

        public void setSpamDetailInfo(SpamDetail spamDetailInfo) {
            this.spamDetailInfo = spamDetailInfo;
        }
    }

    public interface OnCommonCallback {

        /**
         * @param commonResult 包含了是否鉴黄，多个label列表、异常检测的分数和id，face_point
         */
        void onCommonCallback(JusticeResult.CommonResult commonResult);

        /**
         * @param code    错误码
         * @param message 错误描述
         */
        void onFailure(int code, String message);
    }

    public interface OnSpamCallback {

        /**
         * @param isSpam       是否为鉴黄
         * @param commonResult 包含了是否鉴黄，多个label列表、异常检测的分数和id，face_point
         */
        public void onSpamCallback(Boolean isSpam,String label, CommonResult commonResult);

        /**
         * @param code    错误码
         * @param message 错误描述
         */
        void onFailure(int code, String message);

    }

    public interface OnFaceRecognitionCallback {

        void onFailure(String msg);

        void onFaceRecognitionCallback(int faceCount, List<FaceRecognition.FaceDetail> facedetails, JusticeResult.CommonResult commonResult);
    }
}
