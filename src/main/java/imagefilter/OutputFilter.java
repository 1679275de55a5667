package imagefilter;

/** End point of a render target: draws the pipeline's frame into the target's EGL surface. */
public class OutputFilter extends BaseFilter {
}
