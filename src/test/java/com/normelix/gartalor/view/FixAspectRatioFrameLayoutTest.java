/*
 * Measures a FixAspectRatioFrameLayout built from an aspectRatio of 2 and a minCalHeight of 100px,
 * and checks the measured width and height.
 */
package com.normelix.gartalor.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixAspectRatioFrameLayoutTest {

    @Test
    public void minimumHeightAloneRaisesTheMeasuredHeight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatio, "2")
                .addAttribute(R.attr.minCalHeight, "100px")
                .build();
        FixAspectRatioFrameLayout layout = new FixAspectRatioFrameLayout(RuntimeEnvironment.getApplication(), attrs);

        // The width is fixed at exactly 120, while the height may be anything up to 500.
        layout.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));

        assertEquals(120, layout.getMeasuredWidth());
        // The expected 100 equals the minCalHeight value and sits below the 500 limit, so the
        // minimum, not the 500 bound, decides the height.
        assertEquals(100, layout.getMeasuredHeight());
    }
}
