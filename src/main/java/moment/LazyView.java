/*
 * Defers inflating a ViewStub until inflate() is first called. That call swaps the stub for the
 * inflated view and notifies each registered InflateListener once. Later calls just return the
 * cached view, and isInflated() reports whether the stub has been consumed.
 */
package moment;

import android.view.View;
import android.view.ViewStub;

import java.util.LinkedHashSet;

public final class LazyView<T extends View> {
    public LinkedHashSet<InflateListener> listeners;
    public T view;
    public ViewStub stub;

    public LazyView(ViewStub viewStub) {
        if (viewStub == null) {
            throw new RuntimeException("ViewStub instance can not be null");
        }
        stub = viewStub;
    }

    public final T inflate() {
        if (stub != null) {
            view = (T) stub.inflate();
            stub = null;
            if (listeners != null) {
                for (InflateListener l : listeners) {
                    l.onInflate(view);
                }
            }
        }
        return view;
    }

    public final boolean isInflated() {
        return stub == null;
    }

    public interface InflateListener<T extends View> {
        void onInflate(T view);
    }
}
