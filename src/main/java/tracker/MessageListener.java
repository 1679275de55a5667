/*
 * Receives a boolean flag and a text message through two separate calls.
 */
package tracker;

public interface MessageListener {
    void deliverFlag(boolean flag);
    void deliverMessage(String message);
}
