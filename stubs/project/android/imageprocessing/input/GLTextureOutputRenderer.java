// Stand-in for the texture-output base of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under its readable name: the targets its
// output goes to are kept by a_2, the same class under its short name; it does not draw.
package project.android.imageprocessing.input;

public abstract class GLTextureOutputRenderer extends a_2 {
}
