package task;

/**
 * A task the record manager keeps while a session runs; released when the manager is.
 */
public interface RecordTask {
    void release();
}
