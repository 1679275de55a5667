/*
 * RenderThread subclass driving a ModeInput: it resizes the pipeline on each size update and
 * installs it as filterPipeline once rendering starts.
 */
package app.render;

import app.geometry.Size2;
import app.imaging.ModeInput;

public abstract  class FilterRenderThread extends RenderThread{

    public FilterRenderThread(String mTag) {
        super(mTag);
        // Queued after the base setup message, so onResumeRender runs only after onSetup.
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RESUME_RENDER));
    }

    @Override
    public final void setRotation(int orientation) {
        sendCommand(7 , orientation);
    }

    public ModeInput pipeline;

    @Override
    public final void setupSize(Size2 size2) {
        super.setupSize(size2);
        if(pipeline != null) {
            pipeline.setRenderSize(size2);
        }
    }


    @Override
    public final void onRenderStart() {
        if(pipeline != null) {
            pipeline.start();
            filterPipeline = pipeline;
        }
    }

}
