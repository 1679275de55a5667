package errors;

/**
 * Thrown before a request is sent when the device has no network connection.
 */
public final class NoNetworkException extends BaseException {

    public NoNetworkException() {
        super("No network connection");
    }
}
