/*
 * Checks that setFaceVisible(true), called again while the hide started by setFaceVisible(false)
 * is still pending (no looper idling in between), leaves faceView VISIBLE.
 */
package com.mm.recorduisdk.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordControllerLayoutTest {

    @Test
    public void faceShownWhileItsHideIsRunningStaysVisible() {
        VideoRecordControllerLayout layout = new VideoRecordControllerLayout(RuntimeEnvironment.getApplication(), null);
        layout.setFaceVisible(true);
        layout.setFaceVisible(false);

        layout.setFaceVisible(true);

        assertEquals(View.VISIBLE, layout.faceView.getVisibility());
    }
}
