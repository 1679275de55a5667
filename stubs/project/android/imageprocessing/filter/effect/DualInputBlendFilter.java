// Stand-in for the two-input blend filter with tint and vignette of the image-processing library
// project.android.imageprocessing (a GL renderer that neither the project nor a registry holds): it keeps
// the values its shader reads; it does not draw.
package project.android.imageprocessing.filter.effect;

public class DualInputBlendFilter extends BlendOutputFilter {
    public float tint;
    public float vignette;
}
