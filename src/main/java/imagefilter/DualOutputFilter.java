/*
 * Filters implementing this take a primary and a secondary render target.
 */
package imagefilter;

import resource.loader.RenderTarget;

public interface DualOutputFilter {
    void setOutputs(RenderTarget filter, RenderTarget other);
}
