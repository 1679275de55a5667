package errors;

/**
 * Checked base type with no members of its own; ErrorCodeException extends it.
 */
public class BaseException extends Exception {

}
