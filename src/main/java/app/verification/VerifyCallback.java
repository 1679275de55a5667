/*
 * Receives a failure report as an int code and a string.
 */
package app.verification;

public interface VerifyCallback {
    void onFailure(int i, String str);
}
