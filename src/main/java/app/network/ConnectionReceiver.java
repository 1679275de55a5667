/*
 * Passes connectivity broadcasts on to listeners held by weak reference in a sorted concurrent
 * map. A shutdown broadcast sends onDisconnected to every live listener and returns. Any other
 * broadcast is classified by NetworkUtil.getNetworkType: type 0 means disconnected, types 1 to 3
 * mean connected and type 4 means another network. Any other value notifies no one. A listener
 * whose referent has been collected is skipped but stays in the map.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentSkipListMap;

import deviceid.NetworkUtil;
import app.proto.CommandCodes;

public final class ConnectionReceiver extends BroadcastReceiver {
    /**
     * Weak references let a listener be garbage-collected without unregistering. Listeners are
     * notified in ascending key order.
     */
    public final ConcurrentSkipListMap<Integer, WeakReference<Listener>> receivers = new ConcurrentSkipListMap();

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reported to VdsAgent before any listener runs.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (this.receivers != null) {
            // Shutdown is handled first, so no network type lookup happens for it.
            if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                // Iteration over a ConcurrentSkipListMap key set is weakly consistent, so a
                // listener added or removed during dispatch may or may not be notified.
                for (Integer key : this.receivers.keySet()) {
                    WeakReference<Listener> reference = this.receivers.get(key);
                    if (reference != null && reference.get() != null) {
                        reference.get().onDisconnected();
                    }
                }
                return;
            }
            int networkType = NetworkUtil.getNetworkType(context);
            if (networkType == 0) {
                for (Integer key : this.receivers.keySet()) {
                    WeakReference<Listener> reference = this.receivers.get(key);
                    if (reference != null && reference.get() != null) {
                        reference.get().onDisconnected();
                    }
                }
            } else if (networkType == 1 || networkType == 2 || networkType == 3) {
                for (Integer key : this.receivers.keySet()) {
                    WeakReference<Listener> reference = this.receivers.get(key);
                    if (reference != null && reference.get() != null) {
                        reference.get().onConnected();
                    }
                }
            } else if (networkType == 4) {
                for (Integer key : this.receivers.keySet()) {
                    WeakReference<Listener> reference = this.receivers.get(key);
                    if (reference != null && reference.get() != null) {
                        reference.get().onOtherNetwork();
                    }
                }
            }
        }
    }

    /**
     * Each broadcast calls at most one of these methods on each live listener.
     */
    public interface Listener {
        void onConnected();

        void onDisconnected();

        void onOtherNetwork();
    }
}
