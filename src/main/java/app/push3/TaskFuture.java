/*
 * Serves two roles depending on the constructor. Built with no arguments, it is a completion
 * holder with a plain monitor, a listener list, a done flag, a result in delegate and an error.
 * Built with a FrameController and ReloadOptions, it is a ServerCallback for a hot-reload
 * connection: it forwards reads to a StreamTransport and headers to a RecordSink, and reports
 * connection results to the ReloadOptions' outer target. Fields hold different types in each role,
 * so each method works only on an instance built for its role.
 */
package app.push3;

import androidx.datastore.preferences.protobuf.c1_2;

import hotreload.HotReloadManager;
import hotreload.ReloadTarget;

import control.FrameController;

import server.ConnectionListener;
import server.ServerCallback;
import sink.RecordSink;
import stream.StreamTransport;
import transport.DataSink;
import transport.MessageHandler;
import transport.Transport;
import ui.MessageTask;
import app.handler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public final class TaskFuture implements ServerCallback {

    public final Object lock;
    public boolean done;
    /**
     * Holds a List of listeners in the completion role and the ReloadOptions in the connection
     * role; it becomes null after notifyListeners.
     */
    public Object listeners;
    public Object delegate;
    public Object error;

    public TaskFuture(FrameController stoppable, HotReloadManager.ReloadOptions listener) {
        this.lock = new StreamTransport(3);
        this.delegate = new RecordSink(3);
        this.done = false;
        this.error = stoppable;
        this.listeners = listener;
    }

    public TaskFuture() {
        this.lock = new Object();
        this.listeners = new ArrayList();
    }

    @Override
    public final void setListener(MessageHandler listener) {
        ((Transport) lock).setListener(listener);
    }

    public final void onFailed(String message) {
        ConnectionListener callback = (ConnectionListener) this.listeners;
        if (callback != null) {
            HotReloadManager.ReloadOptions options = (HotReloadManager.ReloadOptions) callback;
            options.getClass();
            // If done was set, it is cleared and the FrameController stored in error is stopped
            // before the outer target is told.
            if (done) {
                done = false;
                FrameController stoppable = (FrameController) this.error;
                if (stoppable != null) {
                    stoppable.stop();
                }
            }
            ReloadTarget outerTarget = options.outer.target;
            if (outerTarget != null) {
                ((com.talvetra.mls.HotReloadHelper.Listener) outerTarget).b(options.mode, options.port, options.host, message);
            }
        }
    }

    public final void onConnected() {
        ConnectionListener callback = (ConnectionListener) this.listeners;
        if (callback != null) {
            HotReloadManager.ReloadOptions options = (HotReloadManager.ReloadOptions) callback;
            if (options.outer.target != null) {
                Object[] os = new Object[5];
                os[0] = "HotReloadHelper";
                os[1] = "onConnected";
                int mode = options.mode;
                os[2] = mode;
                os[3] = options.host;
                os[4] = options.port;
                c1_2.s(os);
                // The message ends in "wifi" for mode 2 and in "usb" otherwise, so mode 1 gives
                // "usb".
                String s = "\u8fde\u63a5HotReload\u63d2\u4ef6\u6210\u529f\uff0c\u8fde\u63a5\u65b9\u5f0f: ".concat(mode == 2 ? "wifi" : "usb");
                TaskScheduler.post(new MessageTask(s));
                com.talvetra.mls.HotReloadHelper.state = 2;
                // modes accumulates each connected mode as bits: after mode 1 and then mode 2 it
                // holds 3.
                com.talvetra.mls.HotReloadHelper.modes |= mode;
            }
        }
    }

    @Override
    public final void setHeader(String name, String value) {
        ((DataSink) delegate).log(name, value);
    }

    @Override
    public final void read(byte[] data) {
        ((Transport) lock).read(data);
    }

    @Override
    public final byte[] toBytes() {
        return ((DataSink) delegate).toBytes();
    }

    public final void syncWait() {
        // Acquiring and releasing the lock only waits until no other thread holds it.
        synchronized (lock) {
        }
    }

    public final boolean tryCancel() {
        synchronized (lock) {
            // True only when done and no error is set; false otherwise, including whenever done is
            // false.
            if (done) {
                syncWait();
                if (error == null) return true;
            }

            return false;
        }
    }

    public final void addListener(EmojiTextStyle listener) {
        synchronized (lock) {
            // A listener added after completion is called at once, on the calling thread, under
            // the lock.
            if (!done) {
                ((List) listeners).add(listener);
            } else {
                listener.onDone(this);
            }
        }
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (EmojiTextStyle listener : (List<EmojiTextStyle>) listeners) {
                try {
                    listener.onDone(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // Listeners run in order under the lock, and the first exception stops the rest;
            // checked exceptions are wrapped in RuntimeException. The list is dropped only after
            // every listener has run.
            listeners = null;
        }
    }

    public final Object get() {
        synchronized (lock) {
            if (error == null) {
                // The result lives in delegate; an error is rethrown wrapped in a
                // RuntimeException.
                return delegate;
            }
            throw new RuntimeException((Exception) error);
        }
    }

    public final Exception getError() {
        synchronized (lock) {
            return (Exception) error;
        }
    }
}
