/*
 * Callback that receives text messages and a completion signal.
 */
package app.script;

public interface RecorderCallback {

    void notifyMessage(String s);

    void notifyDone();
}
