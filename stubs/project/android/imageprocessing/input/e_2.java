// Stand-in for the camera input base of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): an output renderer whose frames come
// from a camera, turned by the camera's rotation and flipped as the camera mirrors; it does not draw.
package project.android.imageprocessing.input;

public abstract class e_2 extends a_2 {
    /** 0: as the camera gives it, 1: mirrored left-right, 2: mirrored top-bottom. */
    public int flipPosition;

    /** Turns the frames by degrees (a multiple of 90), clockwise. */
    public void changeCurRotation(int degrees) {
        int turns = ((degrees % 360) + 360) % 360 / 90;
        if (curRotation != turns) {
            curRotation = turns;
            markAsDirty();
        }
    }

    public void flipPosition(int position) {
        if (flipPosition != position) {
            flipPosition = position;
            markAsDirty();
        }
    }
}
