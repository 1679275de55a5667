package errors;

/**
 * Checked base type of the app's own errors; ErrorCodeException extends it.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
