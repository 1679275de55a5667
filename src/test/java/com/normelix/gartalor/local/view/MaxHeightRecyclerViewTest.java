/*
 * Builds the recycler view with a maxHeight attribute of 300 px and a minimum height of 500. It
 * measures the view against an exact 1000 px height and expects the measured height to be cut to
 * 300.
 */
package com.normelix.gartalor.local.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxHeightRecyclerViewTest {

    @Test
    public void heightIsCappedAtMaxHeight() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "300px").build();
        MaxHeightRecyclerView view = new MaxHeightRecyclerView(context, attrs);
        view.setLayoutManager(new LinearLayoutManager(context));
        // The minimum sits above the cap, showing that the cap wins over both the minimum and the
        // exact spec.
        view.setMinimumHeight(500);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredHeight());
    }
}
