/*
 * Checks that AspectRatio.factory reduces sizes to lowest terms and shares one instance per ratio,
 * and that unparcelling returns that shared instance.
 */
package com.talvetra.doki.media.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioTest {

    @Test
    public void obtainReducesCachesAndSurvivesParcel() {
        AspectRatio hd = AspectRatio.factory.obtain(1920, 1080);
        assertEquals("16:9", hd.toString());
        assertSame(hd, AspectRatio.factory.obtain(3840, 2160));
        // 16:9 is about 1.78 and 4:3 about 1.33, and the wider ratio is expected to compare as
        // greater with exactly 1.
        assertEquals(1, hd.compareTo(AspectRatio.factory.obtain(4, 3)));

        Parcel parcel = Parcel.obtain();
        // 32x18 divides by 2 to 16:9, so reading it back must yield the cached 1920x1080 object,
        // not a new one.
        new AspectRatio(32, 18).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertSame(hd, AspectRatio.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
