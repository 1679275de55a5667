/*
 * Wires a camera preview input into the GPU pipeline owned by an audio recorder, then forwards
 * lifecycle calls to that preview. The constructor registers an InputHolder for the preview in the
 * pipeline manager's holders map. If the manager has no current holder yet, the constructor also
 * gives the new holder a disabled screen endpoint, schedules a RebindTask on the render endpoint's
 * handler and makes that holder current. Later calls reach the preview through the camera field,
 * and most of them return early once release has cleared it.
 */
package app.camera.presenter;

import app.camera.DecodeModes;

import app.camera3.CameraPreviewInput;

import app.camera3.PreviewSource;

import options.AudioOptions;

import audio2.AudioRecorderImpl;

import base.BasePresenter;

import task.Pipeline;

import gpu.pipeline.CameraEventSink;

import gpu.pipeline.ChannelEndpoint;

import gpu.pipeline.CleanupTask;

import gpu.pipeline.InputHolder;

import gpu.pipeline.PipelineManager;

import gpu.pipeline.RebindTask;

import java.util.AbstractMap;

import java.util.List;

import project.android.imageprocessing.output.ScreenEndpoint;

import media.camera.FrameData;

import filter.FilterParams;

import filterset.EffectFilter;

import session.SessionModel;

public final class CameraPresenter extends BasePresenter implements Pipeline{
    /**
     * Set once by the constructor and cleared only by a release that completes; each method reads
     * it first.
     */
    public CameraPreviewInput camera;

    public CameraPresenter(AudioOptions audioOptions, AudioRecorderImpl audioRecorderImpl, FrameData frameData, EffectFilter filterBase) {
        this.options = audioOptions;
        this.recorder = audioRecorderImpl;
        CameraEventSink sink = audioRecorderImpl.renderThread;
        CameraPreviewInput previewInput = new CameraPreviewInput(audioOptions, sink, filterBase);
        this.camera = previewInput;
        this.model = previewInput;
        // The recorder must also be a PipelineManager, otherwise these double casts throw
        // ClassCastException before any wiring happens.
        PipelineManager manager = (PipelineManager) (DecodeModes) this.recorder;
        InputHolder holder = new InputHolder(previewInput);
        // Registering the holder under the preview as key is what lets the map lookups below find
        // it again.
        manager.holders.put(previewInput, holder);
        DecodeModes audioRecorderImpl2 = (DecodeModes) this.recorder;

        CameraPreviewInput cameraPreviewInput = this.camera;

        PipelineManager pipelineManager = (PipelineManager) audioRecorderImpl2;
        InputHolder inputHolder = pipelineManager.currentHolder;
        AbstractMap map = pipelineManager.holders;
        CameraEventSink pipelineManager2 = pipelineManager.renderThread;

        // Only when the manager has no current holder does the new holder get its own screen
        // endpoint and become current.
        if (inputHolder == null) {
            cameraPreviewInput.setInput(pipelineManager2.createInput(cameraPreviewInput));

            InputHolder inputHolder2 = (InputHolder) map.get(cameraPreviewInput);
            if (inputHolder2 != null && inputHolder2.sink == null) {
                pipelineManager2.attach(inputHolder2.getInput());
                ScreenEndpoint screenEndpoint = new ScreenEndpoint();
                FilterParams previewConfig = pipelineManager.settings;
                screenEndpoint.setRenderSize(previewConfig.width, previewConfig.height);
                inputHolder2.sink = screenEndpoint;
                // The endpoint is sized from the manager's settings and starts disabled. The
                // holder is made current at once, before the queued RebindTask has run on the
                // endpoint's handler thread.
                screenEndpoint.enabled = false;
                pipelineManager2.runOn(new RebindTask(pipelineManager, screenEndpoint, inputHolder2), pipelineManager2.endpoint.handler);
                pipelineManager.currentHolder = inputHolder2;
            }
        } else {
            // With a holder already current, the new input is only attached: no endpoint is built,
            // and currentHolder keeps pointing at the earlier holder.
            cameraPreviewInput.setInput(pipelineManager2.createInput(cameraPreviewInput));
            InputHolder inputHolder3 = (InputHolder) map.get(cameraPreviewInput);
            if (inputHolder3 != null && inputHolder3.sink == null) {
                pipelineManager2.attach(inputHolder3.getInput());
            }

        }
        this.camera.isReady(frameData);
    }

    @Override
    public final synchronized void release() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput == null) return;
        try {
            cameraPreviewInput.stopPreview();
            DecodeModes decodeModes = (DecodeModes) this.recorder;
            CameraPreviewInput cameraPreviewInput2 = this.camera;
            CameraEventSink renderThread = ((PipelineManager) decodeModes).renderThread;
            cameraPreviewInput2.stop();
            // Releases the pipeline input that createInput returns for this preview.
            renderThread.createInput(cameraPreviewInput2).release();
            this.camera = null;
            super.release();
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    @Override
    public final void applyConfig(FrameData frameData) {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput != null) {
            cameraPreviewInput.process(frameData);
            DecodeModes decodeModes = (DecodeModes) this.recorder;
            CameraPreviewInput cameraPreviewInput2 = this.camera;
            CameraEventSink renderThread = ((PipelineManager) decodeModes).renderThread;
            ChannelEndpoint endpoint = renderThread.endpoint;
            // Without an endpoint the input is flushed directly, otherwise on the endpoint's handler
            if (endpoint == null) {
                if (cameraPreviewInput2 != null) {
                    cameraPreviewInput2.flush();
                }
            } else {
                renderThread.runOn(new CleanupTask(cameraPreviewInput2), endpoint.handler);
            }
        }
    }

    @Override
    public final void pause() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput != null) {
            cameraPreviewInput.setPaused(true);
        }
    }

    @Override
    public final void setFilter(project.android.imageprocessing.filter.b filter) {
        if (this.camera == null) {
            return;
        }
        // Filter changes go to the pipeline manager rather than the preview; any Exception or
        // Error thrown there is discarded.
        try {
            ((PipelineManager) (DecodeModes) this.recorder).notifyFilterChanged(filter);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    @Override
    public final boolean isPrepared() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput == null) return false;
        return cameraPreviewInput.isRunning();
    }

    @Override
    public final void setFlashModes(List<String> supportedPreviewFormats) {
        if (this.camera != null) {
            this.camera.setPreviewFormats(supportedPreviewFormats);
        }
    }

    @Override
    public final SessionModel getModel() {
        return this.camera;
    }

    @Override
    public final void setFlipped(boolean flipped) {
        if (this.camera != null) {
            this.camera.setPaused(flipped);
        }
    }

    @Override
    public final void startPreviewFlow() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput == null) return;
        cameraPreviewInput.start();
    }

    @Override
    public final void setFlashEnabled(boolean z) {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput == null) {
            return;
        }
        try {
            cameraPreviewInput.setMirrored(z);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
    }

    @Override
    public final void setPreviewListener(PreviewSource.PreviewListener listener) {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput != null) {
            cameraPreviewInput.setCallback(listener);
        }
    }

    @Override
    public final void takePicture() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput == null) {
            return;
        }
        cameraPreviewInput.stop();
    }

    @Override
    public final void releaseCamera() {
        CameraPreviewInput cameraPreviewInput = this.camera;
        if (cameraPreviewInput != null) {
            cameraPreviewInput.releaseCamera();
        }
        try {
            DecodeModes decodeModes = (DecodeModes) this.recorder;
            CameraPreviewInput cameraPreviewInput2 = this.camera;
            CameraEventSink renderThread = ((PipelineManager) decodeModes).renderThread;
            ChannelEndpoint endpoint = renderThread.endpoint;
            if (endpoint == null) {
                if (cameraPreviewInput2 != null) {
                    cameraPreviewInput2.flush();
                }
            } else {
                renderThread.runOn(new CleanupTask(cameraPreviewInput2), endpoint.handler);
            }
        } catch (Exception ignored) {
        }
    }
}
