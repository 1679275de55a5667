package app.editing;

import callback.MediaConfigListener;

/**
 * The export settings an edit process is given: the listener told of the export's progress and end.
 */
public final class ProjectConfig {
    public final MediaConfigListener listener;

    public ProjectConfig(MediaConfigListener listener) {
        this.listener = listener;
    }
}
