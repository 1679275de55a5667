/*
 * Applies the EditProcess surface width and height to its preview SurfaceHolder through
 * setFixedSize. It does nothing when the weak reference is unset or its holder has been collected.
 */
package app.editing;

import android.view.SurfaceHolder;

import java.lang.ref.Reference;

public final class SurfaceSizeRunnable implements Runnable {
    public final EditProcess.SurfaceHolderOwner owner;

    public SurfaceSizeRunnable(EditProcess.SurfaceHolderOwner surfaceHolderOwner) {
        this.owner = surfaceHolderOwner;
    }

    @Override
    public final void run() {
        EditProcess.SurfaceHolderOwner holderOwner = this.owner;
        Reference<SurfaceHolder> weakReference = holderOwner.getEditProcess().surfaceRef;
        if (weakReference != null) {
            SurfaceHolder surfaceHolder = weakReference.get();
            if (surfaceHolder != null) {
                EditProcess process = holderOwner.getEditProcess();
                // The sizes are read when the task runs, so values changed after posting are the
                // ones applied.
                surfaceHolder.setFixedSize(process.surfaceWidth, process.surfaceHeight);
            }
        }
    }
}
