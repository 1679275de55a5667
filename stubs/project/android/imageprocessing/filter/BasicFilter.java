// Stand-in for the filter base class of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under its readable name: render size,
// time stamp and shader source are kept by b, the same class under its short name; it does not draw.
package project.android.imageprocessing.filter;

public class BasicFilter extends b {
}
