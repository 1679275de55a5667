/*
 * Builds a 300 by 1000 RecyclerView of twenty 100-pixel rows, attaches DragSelectHelper as an item
 * touch listener and drags over it with synthetic touch events. The helper must first report the
 * whole range swept as selected and then only the rows given back. Lifting the finger must leave
 * autoScrollUp false.
 */
package tortetix;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragSelectHelperTest {

    /**
     * Sends one event at x 50, inside the 300-pixel width, and recycles it after dispatch.
     */
    private static void touch(RecyclerView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50f, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingOverTheListReportsTheRangeThenOnlyItsChanges() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Exact measure and layout put the rows at 100-pixel steps, so y 250 lands on row 2, 550
        // on row 5 and 350 on row 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);

        DragSelectHelper helper = new DragSelectHelper();
        List<String> calls = new ArrayList<>();
        helper.listener = (start, end, selected) -> calls.add(start + ".." + end + (selected ? " on" : " off"));
        list.addOnItemTouchListener(helper);

        helper.autoScrollUp = true;
        touch(list, MotionEvent.ACTION_DOWN, 250f);
        // A long press on row 2 starts the selection, as the album grid's host does.
        helper.autoScrollUp = true;
        helper.startPosition = 2;
        touch(list, MotionEvent.ACTION_MOVE, 550f);
        touch(list, MotionEvent.ACTION_MOVE, 350f);
        touch(list, MotionEvent.ACTION_UP, 350f);

        // Dragging from row 2 to row 5 selects 2..5. Moving back to row 3 deselects only 4..5, the
        // rows that are now outside the range.
        assertEquals(List.of("2..5 on", "4..5 off"), calls);
        assertEquals(false, helper.autoScrollUp);
    }
}
