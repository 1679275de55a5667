package app.network3;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Registers itself when constructed, on the application context.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    /** The application context the SDK's connectivity receiver below is registered on, once. */
    public static Context context;

    /** The SDK's connectivity receiver; like an instance, it hands each broadcast to VdsAgent. */
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, receiverContext, intent);
        }
    };

    public NetworkChangeReceiver(Application application) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered against the application context, so the registration is not tied to any
        // activity's lifetime.
        application.getApplicationContext().registerReceiver(this, filter);

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Does nothing except forward each broadcast to VdsAgent.
        VdsAgent.onBroadcastReceiver(this, context, intent);
    }
}
