/*
 * Puts one listener straight into ConnectionReceiver's receivers map, then feeds the receiver a
 * shutdown broadcast followed by a connectivity broadcast. The listener records each callback as a
 * word in events, so one list shows both which callbacks ran and in what order.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionReceiverTest {

    @Test
    public void shutdownAndConnectivityChangeReachTheListeners() {
        final List<String> events = new ArrayList<>();
        ConnectionReceiver.Listener listener = new ConnectionReceiver.Listener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onOtherNetwork() {
                events.add("other");
            }
        };
        ConnectionReceiver receiver = new ConnectionReceiver();
        // The map holds listeners only weakly; the local variable listener keeps this one
        // reachable until the assertion.
        receiver.receivers.put(1, new WeakReference<>(listener));
        Context context = RuntimeEnvironment.getApplication();

        receiver.onReceive(context, new Intent(Intent.ACTION_SHUTDOWN));
        // Robolectric's device is on a connected mobile network.
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // onOtherNetwork must not fire for either broadcast, so the list holds exactly these two
        // entries.
        assertEquals(List.of("disconnected", "connected"), events);
    }
}
