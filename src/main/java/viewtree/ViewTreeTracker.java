package viewtree;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import view.ViewSnapshot;

/**
 * Watches the view tree of the resumed activity (ActivityTracker adds it to the decor view's
 * observer): the snapshots of view paths it caches, keyed by path, no longer hold once the tree is
 * laid out again, scrolled or moves focus, so each of those drops them and paths are built anew.
 */
public final class ViewTreeTracker implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static volatile ViewTreeTracker instance;

    public final HashMap<String, ViewSnapshot> snapshotCache = new HashMap<>();

    private ViewTreeTracker() {
    }

    public static ViewTreeTracker getInstance() {
        if (instance == null) {
            synchronized (ViewTreeTracker.class) {
                if (instance == null) {
                    instance = new ViewTreeTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onGlobalLayout() {
        snapshotCache.clear();
    }

    @Override
    public void onScrollChanged() {
        snapshotCache.clear();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        snapshotCache.clear();
    }
}
