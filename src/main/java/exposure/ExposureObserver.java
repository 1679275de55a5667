/*
 * Watches a RecyclerView adapter and, on any data change, posts an ActionRunnable built from 19
 * and the list onto that list with a 350 ms delay. All five change callbacks funnel into
 * postExposureItems, which drops calls arriving within 50 ms of the last accepted one, so a burst
 * of adapter notifications is throttled before anything is posted.
 */
package exposure;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch4.ActionRunnable;

public final class ExposureObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Time in ms of the last accepted post; it starts at 0, so the first call always posts.
     */
    public long lastPostTime;
    public final RecyclerView recyclerView;

    public ExposureObserver(RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        postExposureItems();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        postExposureItems();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        postExposureItems();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        postExposureItems();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        postExposureItems();
    }

    public final void postExposureItems() {
        // E.g. with lastPostTime at 1000, a call at 1030 is dropped, while one at 1060 posts and
        // moves lastPostTime to 1060.
        if (System.currentTimeMillis() - this.lastPostTime < 50) {
            return;
        }
        this.lastPostTime = System.currentTimeMillis();
        RecyclerView recyclerView = this.recyclerView;
        // Each accepted call posts its own runnable; earlier pending ones are not cancelled.
        recyclerView.postDelayed(new ActionRunnable(19, recyclerView), 350L);
    }
}
