/*
 * Starts the presenter's playback through its pitch listener; once playback has started, repeat
 * runs do nothing.
 */
package app.recorder2;

public final class PreviewRunnable implements Runnable {
    public final PitchListener listener;

    public PreviewRunnable(PitchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.editor.startPlayback();
    }
}
