// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv;

public class SingleFaceInfo {
    public float[] face_rect_;
    public float[] orig_face_rect_;
    public float[] modelview_matrix_;
    public float[] projection_matrix_opengl_;
    public float[] landmarks_68_;
    public float[] landmarks_96_;
    public float[] orig_landmarks_96_;
    public float[] landmarks_104_;
    public float[] orig_landmarks_104_;
    public float[] landmarks_137_;
    public float[] orig_landmarks_222_;
    public float[] euler_angles_;
    public int tracking_id_;
    public byte[] features_;
    public int features_quality_;
}
