/*
 * Contract for a host exposing its UDView through getUserdata, with nested listeners for draw
 * callbacks and attach/detach events.
 */
package viewhost;

import android.graphics.Canvas;

import com.talvetra.mls.fun.ud.view.UDView;

public interface UdViewHost<V extends UDView> {
    V getUserdata();

    interface DrawListener {
        void onDrawCallback(Canvas canvas);
    }

    interface ViewLifecycleListener extends DrawListener {
        void onAttached();
        void onDetached();
    }
}
