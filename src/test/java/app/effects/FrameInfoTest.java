/*
 * Checks how fillFaceArrays copies per-face data out of a FrameInfo's videoInfo into flat arrays
 * and face views, and that clone gives independent copies. The shared helper builds a frame with
 * one face and one attribute. Their warped landmarks differ from the detected ones, so each
 * assertion shows which source reached the output. The argument to fillFaceArrays decides whether
 * the warped set replaces the detected one.
 */
package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.momocv.SingleFaceInfo;
import com.momocv.videoprocessor.FaceAttribute;

import org.junit.Test;

public class FrameInfoTest {

    private static FrameInfo oneFaceFrame() {
        SingleFaceInfo face = new SingleFaceInfo();
        face.face_rect_ = new float[] {1f, 2f, 3f, 4f};
        face.landmarks_96_ = new float[] {5f, 6f};
        face.landmarks_104_ = new float[] {7f, 8f};
        FaceAttribute attribute = new FaceAttribute();
        // Warped values of 50, 60 and 70, 80 differ from the detected 5, 6 and 7, 8 set above, so
        // the two sources can be told apart.
        attribute.warped_landmarks96_ = new float[] {50f, 60f};
        attribute.warped_landmarks104_ = new float[] {70f, 80f};
        FrameInfo frame = new FrameInfo();
        frame.videoInfo.facesinfo_ = new SingleFaceInfo[] {face};
        frame.videoInfo.faces_attributes_ = new FaceAttribute[] {attribute};
        return frame;
    }

    @Test
    public void depthImpactSwapsInWarpedLandmarksAndKeepsTheOriginals() {
        FrameInfo frame = oneFaceFrame();
        // With 1, landmarks_104_ becomes the warped 70, 80, the detected 7, 8 move to
        // orig_landmarks_104_, and landmarks96 takes the warped 50, 60.
        frame.fillFaceArrays(1);

        SingleFaceInfo face = frame.getFace(0).faceInfo;
        assertArrayEquals(new float[] {70f, 80f}, face.landmarks_104_, 0f);
        assertArrayEquals(new float[] {7f, 8f}, face.orig_landmarks_104_, 0f);
        assertArrayEquals(new float[] {50f, 60f}, frame.landmarks96[0], 0f);
    }

    @Test
    public void withoutDepthImpactTheDetectedLandmarksStay() {
        FrameInfo frame = oneFaceFrame();
        // With 0 nothing is swapped, and the detected 7, 8 and 5, 6 stay in place.
        frame.fillFaceArrays(0);

        assertArrayEquals(new float[] {7f, 8f}, frame.getFace(0).faceInfo.landmarks_104_, 0f);
        assertArrayEquals(new float[] {5f, 6f}, frame.landmarks96[0], 0f);
    }

    @Test
    public void cloneCopiesFaceArraysInsteadOfSharingThem() {
        FrameInfo frame = oneFaceFrame();
        frame.fillFaceArrays(0);

        FrameInfo copy = frame.clone();
        // The original rectangle must still read 1 after this write, which shows the arrays were
        // copied rather than shared.
        copy.faceRects[0][0] = 99f;

        assertEquals(1f, frame.faceRects[0][0], 0f);
        assertEquals(1, copy.getFaceCount());
        assertNotSame(frame.getFace(0).faceInfo, copy.getFace(0).faceInfo);
    }
}
