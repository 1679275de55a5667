/*
 * Runnable that releases the owner's EGL base and then clears the reference, so a second run finds
 * null and does nothing.
 */
package app.push5;

public final class EglReleaseTask implements Runnable {
    public final EglContainer owner;

    public EglReleaseTask(EglContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.eglBase != null) {
            owner.eglBase.release();
            owner.eglBase = null;
        }
    }
}
