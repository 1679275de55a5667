// Stand-in for the camera preview input of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): its frames come from the camera's preview
// texture; it does not draw.
package project.android.imageprocessing.input;

public class f_2 extends e_2 {
}
