package task;

/**
 * A task mixing several streams into the session's output.
 */
public interface MixTask extends RecordTask {
}
