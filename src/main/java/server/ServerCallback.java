package server;

import transport.MessageHandler;

/**
 * Callback side of a frame connection: it takes the message listener, headers and the raw bytes
 * read from the peer, and gives the bytes to send back.
 */
public interface ServerCallback {
    void setListener(MessageHandler listener);

    void setHeader(String name, String value);

    void read(byte[] data);

    byte[] toBytes();
}
