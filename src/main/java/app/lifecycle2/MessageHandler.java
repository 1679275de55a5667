/*
 * Creates, on the main thread's looper, a callback that accepts messages whose what is 0 and
 * checks, while holding lock, that they carry a Payload. syncBarrier takes the same lock, so it
 * cannot run in the middle of that check.
 */
package app.lifecycle2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler {
    public static MessageHandler instance;
    /**
     * Shared only by the main-thread callback and syncBarrier.
     */
    public final Object lock = new Object();

    public static final class Payload {

    }

    public MessageHandler() {
        new Handler(Looper.getMainLooper(),
                new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(Message message) {
                        // Other what values return false, which leaves them to the Handler's own
                        // handleMessage.
                        if (message.what != 0) {
                            return false;
                        }

                        // A what-0 message must carry a Payload: the cast lets null through, and
                        // the null check then throws a NullPointerException on the main thread.
                        final Payload p = (Payload) message.obj;
                        synchronized (lock) {
                            if (p == null) {
                                throw null;
                            }
                        }
                        return true;
                    }
                });
    }

    // Waits until no other thread holds the lock.
    public void syncBarrier() {
        synchronized (lock) {
            return;
        }
    }
}
