/*
 * Interface for logging a tag and message and for producing a byte array.
 */
package transport;

public interface DataSink {
    void log(String tag, String message);

    byte[] toBytes();
}
