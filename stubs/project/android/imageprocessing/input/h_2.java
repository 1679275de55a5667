// Stand-in for the camera frame-data input of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): its frames come from the camera's preview
// bytes; it does not draw.
package project.android.imageprocessing.input;

public class h_2 extends e_2 {
}
