package api;

import video.filter.GLTextureFilter;

/**
 * Draw callback of a GL texture filter that wants to hear when each frame has been drawn into the
 * filter's framebuffer.
 */
public interface ApiService extends GLTextureFilter.DrawCallback {
    void onFrameDrawn();
}
