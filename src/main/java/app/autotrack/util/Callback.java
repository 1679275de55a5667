/*
 * Declares a receiver for text at two levels, warnings and ordinary messages.
 */
package app.autotrack.util;

public interface Callback {

    void onWarning(String message);

    void onMessage(String message);
}
