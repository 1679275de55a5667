package app.listener;

/**
 * Told when decoding, encoding or processing fails: what names the failing stage, extra carries its
 * code, and message says what went wrong.
 */
public interface DecodeErrorListener {
    void onError(int what, int extra, String message);
}
