/*
 * Tests FaceTriangulation's landmark conversions on two points in a 720 by 1280 frame.
 */
package app.beauty.face;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FaceTriangulationTest {

    // Planar landmarks: all x first, then all y. Two points: (360, 320) and (0, 1280).
    private static final float[] LANDMARKS = {360f, 0f, 320f, 1280f};

    @Test
    public void normalizeLandmarksInterleavesAndFlipsY() {
        // x is divided by 720 and y by 1280, then y is flipped: (360, 320) gives 0.5 and 1 minus
        // 0.25, which is 0.75, and (0, 1280) gives 0 and 0.
        float[] out = FaceTriangulation.INSTANCE.normalizeLandmarks(LANDMARKS, 720, 1280, null);
        assertArrayEquals(new float[] {0.5f, 0.75f, 0f, 0f}, out, 1e-6f);
    }

    @Test
    public void deviceCoordsSpanMinusOneToOne() {
        // x maps to 2x/720 minus 1 and y to 1 minus 2y/1280, so (360, 320) gives (0, 0.5) and (0,
        // 1280) gives (-1, -1).
        float[] out = FaceTriangulation.INSTANCE.toNormalizedDeviceCoords(LANDMARKS, 720, 1280, null);
        assertArrayEquals(new float[] {0f, 0.5f, -1f, -1f}, out, 1e-6f);
    }

    @Test
    public void edgeMidpointsFlipY() {
        float[] points = {0f, 0f, 1f, 0.5f};
        float[] out = FaceTriangulation.INSTANCE.computeEdgeMidpoints(new short[] {0, 1}, points);
        // The midpoint of (0, 0) and (1, 0.5) is (0.5, 0.25), and its y is flipped to 0.75.
        assertArrayEquals(new float[] {0.5f, 0.75f}, out, 1e-6f);
    }
}
