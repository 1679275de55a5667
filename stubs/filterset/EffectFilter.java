// Stand-in for the media SDK's effect filter set (the maker's filters, which the first commit does not
// hold and no registry serves): a filter the camera input draws its frames through; it does not draw.
package filterset;

public class EffectFilter extends project.android.imageprocessing.filter.b {
}
