/*
 * Checks the range bar's layout maths: 1000 wide with 20 padding leaves 960 for 10000 ms, 0.096 px
 * per ms. The item 2500..5000 ms starts at 20 + 2500 × 0.096 = 260, is 2500 × 0.096 = 240 wide,
 * and fills the 40 height.
 */
package com.mm.recorduisdk.widget.videorangebar;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.listener.RangeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRangeSelectorViewTest {

    @Test
    public void rangeItemIsPlacedAndSizedOnThePaddedTrack() {
        VideoRangeSelectorView view = new VideoRangeSelectorView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 40);
        // Padding and duration are set after layout, so the item calculations use these values and
        // not the view's defaults.
        view.horizontalPadding = 20;
        view.totalDuration = 10000L;
        RangeItem item = new RangeItem(2500L, 5000L, 0xFFFF8800);

        assertEquals(260, view.getItemStart(item));
        view.layoutItem(item);
        assertEquals(240, item.getBounds().width());
        assertEquals(40, item.getBounds().height());
    }
}
