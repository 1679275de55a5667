package errors;

/**
 * Source of push errors; an ErrorListener set on a pusher hears each one as a code and a message.
 */
public interface ErrorReporter {
    void setErrorListener(ErrorListener listener);

    interface ErrorListener {
        void onError(int code, String message);
    }
}
