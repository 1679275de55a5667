/*
 * Asks the image composer to load a path that does not exist, with a white colour, and records
 * each set of callback arguments. It polls for an answer and expects exactly one, made of false
 * and null.
 */
package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.talvetra.mls.fun.ud.UDColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.luaj.vm2.Globals;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lua bridge's image composer: a script hears back even when the image cannot be loaded. */
@RunWith(RobolectricTestRunner.class)
public class LTImageUtilTest {
    @Test
    public void imageThatCannotBeLoadedReportsFailure() throws Exception {
        List<List<Object>> answers = new ArrayList<>();
        LTImageUtil.composeImage("/no/such/picture.png", new UDColor(Globals.createLState(), Color.WHITE), params -> answers.add(Arrays.asList(params)));
        // Each pass sleeps to give background work time and idles the main looper to run what it
        // posted. The loop stops at the first answer or after 100 passes, about 10 s.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(Arrays.<Object>asList(false, null)), answers);
    }
}
