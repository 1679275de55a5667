/*
 * Lays out a LoadMoreRecyclerView by hand with fixed row heights, so scroll offsets map exactly to
 * rows, then scrolls it and counts load-more requests. The linear test shows that a request fires
 * once the list nears its end. No second request fires while isLoading stays true, and clearing
 * the flag with setLoadingMore(false) lets the next scroll ask again. The staggered test checks
 * the same trigger with two columns.
 */
package app.recycler.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import org.robolectric.RuntimeEnvironment;

import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreScrollListenerTest {

    /** A list of 50 rows 100px high, laid out 720x1000, that counts its requests for the next page in calls[0]. */
    private static LoadMoreRecyclerView laidOutList(RecyclerView.LayoutManager layoutManager, int[] calls) {
        // The list is never attached to a window, so the measure and layout calls below are what
        // give it rows to scroll.
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // calls is a one-element array so the lambda can change the count.
        list.setOnLoadMoreListener(() -> calls[0]++);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // A 1000 px viewport over 50 rows of 100 px gives 5000 px of content and at most 4000 px
        // of scrolling.
        list.layout(0, 0, 720, 1000);
        return list;
    }

    @Test
    public void scrollingNearTheEndAsksForOnePageUntilLoadingIsCleared() {
        int[] calls = {0};
        LoadMoreRecyclerView list = laidOutList(new LinearLayoutManager(RuntimeEnvironment.getApplication()), calls);

        // Offset 500 shows rows 5 to 14, far from the end.
        list.scrollBy(0, 500);
        assertEquals(0, calls[0]);

        // Offset 3800 shows rows 38 to 47, close enough to the end to ask for the next page.
        list.scrollBy(0, 3300);
        assertEquals(1, calls[0]);
        assertTrue(list.isLoading());

        // Offset 3900 shows rows 39 to 48, but isLoading is still true, so no new request is made.
        list.scrollBy(0, 100);
        assertEquals(1, calls[0]);

        list.setLoadingMore(false);
        // Offset 4000 reaches the end with loading cleared, so the request fires again.
        list.scrollBy(0, 100);
        assertEquals(2, calls[0]);
    }

    @Test
    public void aStaggeredListScrolledPastTheThresholdRowAsksForTheNextPage() {
        int[] calls = {0};
        // Two columns of equal-height rows give 25 rows of 100 px, or 2500 px of content, so
        // scrolling stops at 1500 px.
        LoadMoreRecyclerView list = laidOutList(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), calls);

        // Offset 500 shows rows 5 to 14, which hold positions 10 to 29.
        list.scrollBy(0, 500);
        assertEquals(0, calls[0]);

        // One fling to the end: the last visible positions (48, 49) pass position 46 (50 - 1 - 3).
        list.scrollBy(0, 5000);
        assertEquals(1, calls[0]);
    }
}
