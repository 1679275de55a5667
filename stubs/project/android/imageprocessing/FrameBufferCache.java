// Stand-in for the frame buffer cache of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), given under the short name d_2 and
// named here by its use: INSTANCE is the one cache (its lock), buffers the frame buffers by "width_height".
package project.android.imageprocessing;

import java.util.HashMap;

public class FrameBufferCache {
    public static final FrameBufferCache INSTANCE = new FrameBufferCache();
    public static final HashMap<String, c_2> buffers = new HashMap<>();
}
