// Stand-in for the media SDK's render target (the maker's pipeline, which the first commit does not hold
// and no registry serves): an endpoint the pipeline's input or output graph hands its textures to.
package codec;

import project.android.imageprocessing.output.GLTextureInputRenderer;

public interface RenderTarget extends GLTextureInputRenderer {
}
