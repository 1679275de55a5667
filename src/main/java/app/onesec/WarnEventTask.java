/*
 * Carries one warning, with its code, message and timestamp, to the dispatcher's delegate when run
 * on the main-thread handler.
 */
package app.onesec;

/**
 * 警告任务
 */
public final class WarnEventTask implements Runnable {
    public final OneSecAdapter.CallbackDispatcher owner;
    public final long timestamp;
    public final int errorCode;
    public final String message;

    public WarnEventTask(OneSecAdapter.CallbackDispatcher owner, long timestamp, int errorCode, String message) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        // Reads delegate at run time, so a delegate cleared after posting receives nothing.
        RoomEventCallback delegate = owner.delegate;
        if (delegate != null) {
            delegate.onWarning(errorCode, message, timestamp);
        }
    }
}
