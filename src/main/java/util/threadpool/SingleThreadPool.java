/*
 * Shares one named HandlerThread among callers through a Handler kept in a static map under a
 * fixed key, with map and count changes made under LOCK. acquireThread reuses or starts the thread
 * and increments the handler's reference count; when the handler later handles a message with what
 * 0 while the count is zero, it removes itself from the map and quits the thread.
 */
package util.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;

public final class SingleThreadPool {

    public static final HashMap<String, ControlHandler> POOL = new HashMap<>();
    public static final Object LOCK = new Object();

    public static ControlThread acquireThread() {
        ControlHandler handler;
        synchronized (LOCK) {
            handler = POOL.get("SingleThreadControl");
            // A handler whose thread was cleared after quitting is replaced, so a fresh thread is
            // started.
            if (handler == null || handler.thread == null) {
                ControlThread thread = new ControlThread();
                // The thread must be started before the handler is built, since getLooper returns
                // null for a thread that is not alive.
                thread.start();
                handler = new ControlHandler(thread);
                POOL.put("SingleThreadControl", handler);
            }
            // Removing pending what 0 messages keeps a release queued before this call from
            // shutting the thread down under the new caller.
            handler.removeMessages(0);
            handler.refCount++;
        }
        return handler.thread;
    }

    /**
     * A HandlerThread that cannot be quit directly; only its pool handler may quit it.
     */
    public static final class ControlThread extends HandlerThread {

        public boolean borrowed;

        public ControlThread() {
            super("SingleThreadControl");
            borrowed = false;
        }

        @Override
        public boolean quit() {
            if (!borrowed) {
                throw new IllegalStateException("HandlerThread borrowed from HandlerThreadPool cannot call quit directory, use HandlerThreadPool.returnThread() instead");
            }
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            if (!borrowed) {
                throw new IllegalStateException("HandlerThread borrowed from HandlerThreadPool cannot call quitSafely directly, use HandlerThreadPool.returnThread() instead");
            }
            return super.quitSafely();
        }

    }

    public static final class ControlHandler extends Handler {

        public final String key;

        public ControlThread thread;
        public int refCount;

        public ControlHandler(ControlThread thread) {
            super(thread.getLooper());
            key = "SingleThreadControl";
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                boolean quitThread = false;
                synchronized (LOCK) {
                    if (refCount == 0) {
                        POOL.remove(key);
                        quitThread = true;
                    }
                }
                if (quitThread) {
                    // quit and quitSafely throw unless borrowed is true, so the handler sets it
                    // around its own call; quitting happens outside LOCK.
                    thread.borrowed = true;
                    thread.quitSafely();
                    thread.borrowed = false;
                    thread = null;
                }
            }

        }

    }

}
