/*
 * Wraps a camera input and one effect filter into a single group filter. The camera input and the
 * current filter both target this group, and the filter is registered as the group's initial and
 * terminal filter. Almost every control call (start, stop, pause, mirroring, callbacks, preview
 * formats, flush, readiness) is forwarded to the camera input after a null check, by casting it to
 * the matching control interface. The timing getters return 0 when there is no camera input.
 * setFilter swaps the filter under the group's lock, while destroy and releaseFrameBuffer release
 * the group's own resources as well as the camera input's.
 */
package app.camera3;

import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ChannelEndpoint;

import control.FilterInputControl;
import control.InputControl;
import control.InputFlushable;

import stream.StatsSnapshot;

import media.camera.FrameData;

import project.android.imageprocessing.filter.GroupFilter;

import options.AudioOptions;

import filterset.EffectFilter;

import java.util.List;

public final class CameraPreviewInput extends GroupFilter implements FilterInputControl {
    public final project.android.imageprocessing.input.e_2 cameraInput;
    public project.android.imageprocessing.filter.b filter;

    /**
     * The constructor creates three links: both inputs target the group, and the effect filter is
     * the initial and terminal filter. setFilter undoes and redoes those same links, so the two
     * must stay in step.
     */
    public CameraPreviewInput(AudioOptions cfg, CameraEventSink endpoint, EffectFilter filter) {
        this.cameraInput = new AppHolder(cfg, endpoint);
        this.filter = filter;
        this.registerInitialFilter(filter);
        this.cameraInput.addTarget(this);
        this.filter.addTarget(this);
        this.registerTerminalFilter(this.filter);
    }

    @Override
    public final void setMirrored(boolean flag) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).setMirrored(flag);
        }

    }

    @Override
    public final synchronized void destroy() {
        if (this.cameraInput != null) {
            this.cameraInput.destroy();
        }

        super.destroy();
    }

    @Override
    public final void setInput(ChannelEndpoint endpoint) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).setInput(endpoint);
        }

    }

    @Override
    public final void process(FrameData frame) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).process(frame);
        }

    }

    /**
     * Returns the group itself, not the wrapped camera input.
     */
    @Override
    public final project.android.imageprocessing.input.a_2 getInput() {
        return this;
    }

    @Override
    public final void setCallback(AppHolder.PreviewCallback callback) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).setCallback(callback);
        }

    }

    @Override
    public final boolean isReady(FrameData frame) {
        return this.cameraInput != null && ((InputControl) this.cameraInput).isReady(frame);
    }

    @Override
    public final void setFilter(project.android.imageprocessing.filter.b cfg) {
        // Holding the group's lock makes unlinking the old filter and linking the new one a single
        // step for any other code that takes that lock. Afterwards the old filter no longer
        // targets the group.
        synchronized (this.getLockObject()) {
            this.removeInitialFilter(this.filter);
            this.filter.removeTarget(this);
            this.removeTerminalFilter(this.filter);
            this.filter = cfg;
            this.registerInitialFilter(this.filter);
            cfg.addTarget(this);
            this.registerTerminalFilter(this.filter);
        }
    }

    @Override
    public final void setPreviewFormats(List<String> formats) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).setPreviewFormats(formats);
        }

    }

    /**
     * Yields 0 when there is no camera input; getTimestamp follows the same rule.
     */
    @Override
    public final long getFrameTime() {
        return this.cameraInput != null ? ((StatsSnapshot) this.cameraInput).getFrameTime() : 0L;
    }

    @Override
    public final void start() {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).start();
        }

    }

    @Override
    public final void flush() {
        if (this.cameraInput != null) {
            ((InputFlushable) this.cameraInput).flush();
        }

    }

    @Override
    public final void resume() {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).resume();
        }

    }

    @Override
    public final void releaseCamera() {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).releaseCamera();
        }

    }

    @Override
    public final void stopPreview() {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).stopPreview();
        }

        // After the preview stops, the current filter stops targeting the group but stays
        // registered as its initial and terminal filter.
        if (this.filter != null) {
            this.filter.removeTarget(this);
        }

    }

    @Override
    public final void setPaused(boolean paused) {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).setPaused(paused);
        }

    }

    @Override
    public final void stop() {
        if (this.cameraInput != null) {
            ((InputControl) this.cameraInput).stop();
        }

    }

    @Override
    public final long getTimestamp() {
        return this.cameraInput != null ? ((StatsSnapshot) this.cameraInput).getTimestamp() : 0L;
    }

    @Override
    public final void onDrawFrame() {
        this.cameraInput.onDrawFrame();
    }

    @Override
    public final void releaseFrameBuffer() {
        // Releases the group's own buffers first, then the camera input's.
        super.releaseFrameBuffer();
        if (this.cameraInput != null) {
            this.cameraInput.releaseFrameBuffer();
        }
    }

    @Override
    public final boolean isRunning() {
        return this.cameraInput != null && ((InputControl) this.cameraInput).isRunning();
    }
}
