package app.reporting;

/** Told of a render error: its code (e.g. 7001, target device failed) and message. */
public interface ErrorCallback {
    void onError(int code, String message);
}
