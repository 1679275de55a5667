/*
 * Argument-free callback pair that signals either completion or an error.
 */
package app.callback3;

public interface ResultCallback {
    void onComplete();

    void onError();
}
