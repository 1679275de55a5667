/*
 * Keeps one SdkRegistry per application context in a static map. The entry is created on the first
 * register call for that context and reused afterwards.
 */
package tracker;

import android.content.Context;

import java.util.HashMap;

public final class SdkRegistry {

    public static final HashMap<Context, SdkRegistry> instances;

    /**
     * Registers one instance per application context.
     *
     * @param messageContext
     */
    public static void register(Context messageContext) {
        // Locking the map makes the check and the put one step, so concurrent callers cannot
        // create two entries.
        synchronized (SdkRegistry.instances) {
            // The map is keyed by the application context, so every component of one app shares an
            // entry. A null argument throws a NullPointerException here.
            final Context messageApplicationContext = messageContext.getApplicationContext();
            if (!SdkRegistry.instances.containsKey(messageApplicationContext)) {
                SdkRegistry.instances.put(messageApplicationContext, new SdkRegistry());
            } else {
                final SdkRegistry sdkRegistry = SdkRegistry.instances.get(messageApplicationContext);
            }
        }
    }

    static {
        instances = new HashMap<Context, SdkRegistry>();
    }
}
