/*
 * Shows a two-entry ListDialogFragment in a bare FragmentActivity and taps the second entry. It
 * then checks that the callback got index 1, that the dialog was dismissed and that its
 * recyclerView field was cleared.
 */
package com.galravan.photonim.imbase.view.listdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.photonim.imbase.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListDialogFragmentTest {

    @Test
    public void clickingAnEntryReportsItsIndexAndClosesTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // -1 marks "no callback yet", since 0 is a valid index.
        AtomicInteger clicked = new AtomicInteger(-1);
        ListDialogFragment dialog = ListDialogFragment.getInstance(clicked::set,
                new ArrayList<>(Arrays.asList("delete", "pin")));
        dialog.show(activity.getSupportFragmentManager(), "sessiondialog");
        // show commits a transaction asynchronously; executing pending transactions builds the
        // dialog's view so recyclerView is set.
        activity.getSupportFragmentManager().executePendingTransactions();

        RecyclerView list = dialog.recyclerView;
        // Measuring and laying out the list by hand in a 1000 by 1000 box creates its row holders;
        // findViewHolderForAdapterPosition finds none before layout.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("pin", ((TextView) second.itemView.findViewById(R.id.tvContent)).getText().toString());

        second.itemView.findViewById(R.id.root).performClick();
        // The dismissal runs through the main looper, so the looper is idled before isAdded is
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicked.get());
        assertFalse(dialog.isAdded());
        assertNull(dialog.recyclerView);
    }
}
