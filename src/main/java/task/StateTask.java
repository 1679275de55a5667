package task;

/**
 * A task following the session's state.
 */
public interface StateTask extends RecordTask {
}
