// Stand-in for the external-texture (OES) input of the image-processing library
// project.android.imageprocessing (a GL renderer that neither the project nor a registry holds): it keeps
// the rotation, the flip state and the SurfaceTexture transform that its owner sets and marks the frame
// dirty on each change; it samples no texture.
package imagefilter;

import project.android.imageprocessing.input.e_2;

public class OesFilter extends e_2 {
    public int flipState;
    public float[] transformMatrix;

    /** Turns the frames by degrees (a multiple of 90), clockwise. */
    public void setRotationDegrees(int degrees) {
        changeCurRotation(degrees);
    }
}
