/*
 * Checked exception base for player errors that holds only a message.
 */
package app.error;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
