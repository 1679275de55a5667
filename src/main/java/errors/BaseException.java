package errors;

/**
 * Checked base type carrying a message; ErrorCodeException extends it.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

}
