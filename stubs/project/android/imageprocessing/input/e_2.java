// Stand-in for the camera input base of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): an output renderer whose frames come
// from a camera; it does not draw.
package project.android.imageprocessing.input;

public abstract class e_2 extends a_2 {
}
