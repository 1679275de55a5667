package app.push3;

/**
 * Outcome of a submitted task; HonorPushTaskRunner delivers both cases on the main thread.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    /**
     * @param errorCode The error code.
     * @param errorMsg  The error message.
     */
    void onFailure(int errorCode, String errorMsg);
}
