package app.recycle;

import java.util.ArrayList;

import project.android.imageprocessing.filter.b;

/**
 * Filters taken out of a pipeline wait here until the pipeline's GL thread destroys them, so a
 * filter is never destroyed while a frame may still draw through it.
 */
public final class FilterRecycler {
    private final ArrayList<b> pending = new ArrayList<>();

    public synchronized void add(b filter) {
        if (filter != null && !pending.contains(filter)) {
            pending.add(filter);
        }
    }

    public void destroyAll() {
        ArrayList<b> filters;
        synchronized (this) {
            filters = new ArrayList<>(pending);
            pending.clear();
        }
        for (b filter : filters) {
            filter.destroy();
        }
    }
}
