// Stand-in for the texture output renderer (GLTextureOutputRenderer) of the image-processing library
// project.android.imageprocessing (a GL renderer that neither the project nor a registry holds): it keeps
// the renderers its output goes to and hands each drawn texture on to them; it issues no GL calls.
package project.android.imageprocessing.input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.e_2;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public abstract class a_2 extends e_2 {
    public final List<GLTextureInputRenderer> targets = new CopyOnWriteArrayList<>();
    /** Taken by subclasses while they walk the targets. */
    public final Object listLock = new Object();
    public int texture_out;
    private int renderBufferLocks;

    public void setRenderSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void addTarget(GLTextureInputRenderer target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void removeTarget(GLTextureInputRenderer target) {
        targets.remove(target);
    }

    public List<GLTextureInputRenderer> getTargets() {
        return targets;
    }

    public void clearTarget() {
        targets.clear();
    }

    /** The frame buffer the output is drawn into; initFBO makes it at the render size. */
    public project.android.imageprocessing.c_2 glFrameBuffer;

    public void initFBO() {
        if (glFrameBuffer == null) {
            glFrameBuffer = new project.android.imageprocessing.c_2();
        }
        glFrameBuffer.a(getWidth(), getHeight());
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (glFrameBuffer != null) {
            glFrameBuffer.b();
            glFrameBuffer = null;
        }
    }

    public int getTextOutID() {
        return texture_out;
    }

    public synchronized void lockRenderBuffer() {
        renderBufferLocks++;
    }

    public synchronized void unlockRenderBuffer() {
        if (renderBufferLocks > 0) {
            renderBufferLocks--;
        }
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
        for (GLTextureInputRenderer target : targets) {
            lockRenderBuffer();
            target.newTextureReady(texture_out, this, true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        targets.clear();
    }
}
