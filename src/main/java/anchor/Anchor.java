package anchor;

import task.RecordTask;

/**
 * The task a session is anchored on; when it is removed the manager drops its anchor.
 */
public interface Anchor extends RecordTask {
}
