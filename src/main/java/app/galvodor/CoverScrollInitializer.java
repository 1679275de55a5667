/*
 * Restores the thumbnail strip's scroll position to the selected cover. It then installs a scroll
 * listener that keeps the selection on the thumbnail at the strip's center and snaps to that
 * thumbnail once scrolling stops.
 */
package app.galvodor;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.activity.SelectGalvoDorActivity;

public final class CoverScrollInitializer implements Runnable {
    public final SelectGalvoDorActivity activity;

    public CoverScrollInitializer(SelectGalvoDorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelectGalvoDorActivity activity = this.activity;
        int i = activity.selectedIndex;
        if (i >= 0 && i < activity.thumbnails.size()) {
            // Scrolls by selectedIndex steps, each the value b.N returns for 45.0.
            // ignoreNextScroll makes the first onScrolled call of the listener below skip its
            // selection update.
            activity.thumbList.scrollBy(activity.selectedIndex * androidx.media.b.N(45.0F), 0);
            activity.ignoreNextScroll = true;
        }

        activity.thumbList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean skipNext = false;

            @Override
            public final void onScrollStateChanged(RecyclerView rv, int s) {
                super.onScrollStateChanged(rv, s);
                // State 0 is idle. Example: an offset of 12 smooth-scrolls by 12 and sets
                // skipNext, and the idle that ends that snap clears skipNext without scrolling
                // again. An offset of 0 leaves skipNext false.
                if (s == 0) {
                    int[] out = new int[1];
                    int position = CoverScrollInitializer.this.activity.findCenterPosition(out);
                    int offset = out[0];
                    // Snap once to the centered thumbnail; the snap itself ends in another idle state
                    if (!this.skipNext) {
                        skipNext = offset != 0;
                        rv.smoothScrollBy(offset, 0);
                    } else {
                        skipNext = false;
                    }

                    CoverScrollInitializer.this.activity.selectCover(position, true);
                }

            }

            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (CoverScrollInitializer.this.activity.ignoreNextScroll) {
                    CoverScrollInitializer.this.activity.ignoreNextScroll = false;
                } else {
                    // While scrolling, the centered thumbnail is selected with false as the second
                    // argument; the idle handler uses true.
                    int position = CoverScrollInitializer.this.activity.findCenterPosition(null);
                    CoverScrollInitializer.this.activity.selectCover(position, false);
                }

            }
        });
    }
}
