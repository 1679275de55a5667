/*
 * One tracked face is held as plain data: each field has a getter and setter pair, and setters
 * keep the given array or object itself, so later changes a caller makes to that array show
 * through this face. The one derived value, getFaceArray, calls the triangulation on every call
 * and stores nothing here, so a newly set pointLandMark104 takes effect at once.
 */
package com.talvetra.doki.media.entity;

import android.graphics.RectF;

import com.momocv.beauty.XCameraWarpLevelParams;

/**
 * One tracked face as the beauty and face-filter programs see it: the detected landmarks (planar:
 * all x, then all y), the same points normalised to texture space (pointLandMark*) and to GL device
 * space (pointVertexCoord*), the tracking state that matches it to a face of an earlier frame, and the
 * makeup applied to it.
 */
public class FaceParameter {
    /**
     * Every landmark, angle and bound array stays null until its setter runs, and getFaceArray
     * returns null while pointLandMark104 is null.
     */
    private float[] landMark104;
    private float[] landMark137;
    private float[] faceWarpLandMark104;
    private float[] eulerAngles;
    private float[] faceBoundArray;
    private RectF[] eyeBoundBox;
    private float[] pointLandMark104;
    private float[] pointLandMark137;
    private float[] pointVertexCoord104;
    private float[] pointVertexCoord137;
    private int faceID;
    /**
     * Starts as an empty string rather than null, as finderColor does, so a new face can be read
     * without a null check.
     */
    private String userId = "";
    private long detectTime;
    private String finderColor = "";
    /**
     * Both preview sizes, like detectTime and faceID, are 0 until they are set.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * False on a new face until a setter marks detection complete.
     */
    private boolean faceDetectComplete;
    /**
     * Starts as an empty MakeUp with no layers and value 0, so getMakeUp returns an object before
     * any makeup is chosen.
     */
    private MakeUp makeUp = new MakeUp();
    /**
     * Also created with the face, so the warp parameters exist before any are set.
     */
    private XCameraWarpLevelParams xCameraWarpLevelParams = new XCameraWarpLevelParams();

    /**
     * Returns the stored array itself, so writing into the result changes this face's landmarks.
     */
    public float[] getLandMark104() { return landMark104; }
    public void setLandMark104(float[] landMark104) { this.landMark104 = landMark104; }
    public float[] getLandMark137() { return landMark137; }
    public void setLandMark137(float[] landMark137) { this.landMark137 = landMark137; }
    public float[] getFaceWarpLandMark104() { return faceWarpLandMark104; }
    public void setFaceWarpLandMark104(float[] faceWarpLandMark104) { this.faceWarpLandMark104 = faceWarpLandMark104; }
    public float[] getEulerAngles() { return eulerAngles; }
    public void setEulerAngles(float[] eulerAngles) { this.eulerAngles = eulerAngles; }
    public float[] getFaceBoundArray() { return faceBoundArray; }
    public void setFaceBoundArray(float[] faceBoundArray) { this.faceBoundArray = faceBoundArray; }
    public RectF[] getEyeBoundBox() { return eyeBoundBox; }
    public void setEyeBoundBox(RectF[] eyeBoundBox) { this.eyeBoundBox = eyeBoundBox; }
    public float[] getPointLandMark104() { return pointLandMark104; }
    public void setPointLandMark104(float[] pointLandMark104) { this.pointLandMark104 = pointLandMark104; }
    public float[] getPointLandMark137() { return pointLandMark137; }
    public void setPointLandMark137(float[] pointLandMark137) { this.pointLandMark137 = pointLandMark137; }
    public float[] getPointVertexCoord104() { return pointVertexCoord104; }
    public void setPointVertexCoord104(float[] pointVertexCoord104) { this.pointVertexCoord104 = pointVertexCoord104; }
    public float[] getPointVertexCoord137() { return pointVertexCoord137; }
    /** The face mesh of the 104 texture-space points: [0] GL positions, [1] texture coordinates, [2] reference points, two floats a vertex, three vertices a triangle. */
    public float[][] getFaceArray() { return pointLandMark104 == null ? null : app.beauty.face.FaceTriangulation.INSTANCE.buildTriangleData(pointLandMark104, 1, null); }
    public void setPointVertexCoord137(float[] pointVertexCoord137) { this.pointVertexCoord137 = pointVertexCoord137; }
    public int getFaceID() { return faceID; }
    public void setFaceID(int faceID) { this.faceID = faceID; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public long getDetectTime() { return detectTime; }
    public void setDetectTime(long detectTime) { this.detectTime = detectTime; }
    public String getFinderColor() { return finderColor; }
    public void setFinderColor(String finderColor) { this.finderColor = finderColor; }
    public int getPreviewWidth() { return previewWidth; }
    public void setPreviewWidth(int previewWidth) { this.previewWidth = previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public void setPreviewHeight(int previewHeight) { this.previewHeight = previewHeight; }
    public MakeUp getMakeUp() { return makeUp; }
    /**
     * Replaces the whole makeup object, and passing null makes getMakeUp return null from then on.
     */
    public void setMakeUp(MakeUp makeUp) { this.makeUp = makeUp; }
    public XCameraWarpLevelParams getXCameraWarpLevelParams() { return xCameraWarpLevelParams; }
    /**
     * Passing null here likewise removes the default warp parameters.
     */
    public void setXCameraWarpLevelParams(XCameraWarpLevelParams xCameraWarpLevelParams) { this.xCameraWarpLevelParams = xCameraWarpLevelParams; }
    public boolean isFaceDetectComplete() { return faceDetectComplete; }
    public void setFaceDetectComplete(boolean faceDetectComplete) { this.faceDetectComplete = faceDetectComplete; }
}
