// Stand-in for the texture-output base of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it keeps the filters its output
// goes to; it does not draw.
package project.android.imageprocessing.input;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public abstract class GLTextureOutputRenderer {
    public final List<BasicFilter> targets = new ArrayList<>();

    public void addTarget(BasicFilter target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }
}
