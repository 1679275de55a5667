package app.push3;

/**
 * Completion listener of a TaskFuture: onDone runs once the task is done (at once when it already
 * is when the listener is added).
 */
public interface EmojiTextStyle {
    void onDone(TaskFuture task);
}
