package trtc;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

// holder storing a weak reference to the cloud, a main-thread handler and a state value
public final class CloudHolder {
    /**
     * Held weakly so the holder does not keep the engine alive; get() returns null after
     * collection.
     */
    public final WeakReference<CloudEngine> cloudRef;
    public final Handler handler;
    public final AtomicInteger state;

    public CloudHolder(CloudEngine cloud) {
        this.cloudRef = new WeakReference<>(cloud);
        // The handler is bound to the main looper whatever thread constructs the holder.
        this.handler = new Handler(Looper.getMainLooper());
        this.state = new AtomicInteger(0);
    }
}
