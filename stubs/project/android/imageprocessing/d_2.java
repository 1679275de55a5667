// Stand-in for the frame buffer cache of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under its short name: b is the one
// cache (its lock), a the frame buffers by "width_height".
package project.android.imageprocessing;

import java.util.HashMap;

public class d_2 {
    public static final d_2 b = new d_2();
    public static final HashMap<String, c_2> a = new HashMap<>();
}
