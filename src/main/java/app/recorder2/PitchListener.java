/*
 * Holds the presenter for pitch processing; PreviewRunnable uses it to start playback.
 */
package app.recorder2;

import app.listener.PitchProcessListener;

public final class PitchListener implements PitchProcessListener {

    public final EditPresenter editor;

    public PitchListener(EditPresenter editor) {
        this.editor = editor;
    }
}
