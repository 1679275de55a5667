package task;

/**
 * An input pipeline feeding the session, such as the camera input.
 */
public interface Pipeline extends RecordTask {
}
