package task;

/**
 * A task producing the session's video.
 */
public interface VideoTask extends RecordTask {
}
