/*
 * Callback contract taking forwarded Android messages plus pause and resume notifications.
 */
package app.render;

import android.os.Message;

public interface LifecycleHandler {
    void onMessage(Message message);
    void onPause();
    void onResume();
}
