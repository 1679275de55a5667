/*
 * Loads the MaskModel from the face's directory on whichever thread runs this task, then hands the
 * model and face to the callback on the UI thread.
 */
package app.params;

import base.AppContext;

import app.handler.TaskScheduler;

import com.mm.recorduisdk.bean.MomentFace;
import com.dorviria.mcamera.mask.MaskModel;

import media.MaskModelLoader;

import moment.FaceMaskListener;

public final class MaskLoadTask implements Runnable {
    public final FaceMaskListener callback;
    public final MomentFace face;

    public MaskLoadTask(MomentFace face, FaceMaskListener callback) {
        this.face = face;
        this.callback = callback;
    }

    @Override
    public void run() {
        final MaskModel model = MaskModelLoader.loadMaskModel(AppContext.getContext(), FaceFiles.getFaceDir(this.face));
        TaskScheduler.runOnUi(new Runnable() {
            @Override
            public final void run() {
                // The callback is called without a null check, so it must be set. The model is
                // passed on exactly as the loader returned it.
                callback.onFaceMask(model, face);
            }
        });
    }
}
