package app.push2;

/**
 * The server closed the stream with a stream:error element; the message names its condition.
 */
public class StreamErrorException extends RuntimeException {
    public final Object streamError;

    public StreamErrorException(Object streamError) {
        super(String.valueOf(streamError));
        this.streamError = streamError;
    }
}
