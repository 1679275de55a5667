/*
 * Interface that takes raw bytes through read and a MessageHandler through setListener.
 */
package transport;

public interface Transport {
    void setListener(MessageHandler listener);

    void read(byte[] data);
}
