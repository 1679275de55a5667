package app.push2;

/**
 * Raised when a Serializable2 cannot be written to or read from its Protocol.
 */
public class SerializationException extends Exception {

    public SerializationException(String message) {
        super(message);
    }
}
