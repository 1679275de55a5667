// Stand-in for the media SDK's output graph (the maker's GL pipeline, which the first commit does not hold
// and no registry serves): a filter between the input and the targets; addTargetSync attaches at once
// where addTarget would wait for the next frame on the render thread; it issues no GL calls.
package render;

import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.input.a_2;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class RenderGraph extends project.android.imageprocessing.filter.b {
    public final CopyOnWriteArrayList<GLTextureInputRenderer> pendingTargets = new CopyOnWriteArrayList<>();

    @Override
    public void addTarget(GLTextureInputRenderer target) {
        if (target != null && !pendingTargets.contains(target) && !targets.contains(target)) {
            pendingTargets.add(target);
        }
    }

    @Override
    public void removeTarget(GLTextureInputRenderer target) {
        pendingTargets.remove(target);
        super.removeTarget(target);
    }

    public void addTargetSync(GLTextureInputRenderer target) {
        super.addTarget(target);
    }

    @Override
    public void newTextureReady(int textureId, a_2 source, boolean newData) {
        for (GLTextureInputRenderer target : pendingTargets) {
            pendingTargets.remove(target);
            super.addTarget(target);
        }
        super.newTextureReady(textureId, source, newData);
    }
}
