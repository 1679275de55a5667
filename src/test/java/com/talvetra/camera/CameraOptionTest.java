/*
 * Builds a CameraOption with four non-default settings, writes it to a Parcel, reads it back
 * through CREATOR and checks that each setting came through.
 */
package com.talvetra.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraOptionTest {

    @Test
    public void configuredValuesSurviveAParcel() {
        CameraOption.Builder builder = new CameraOption.Builder();
        builder.setCanRecordVideo(false);
        builder.setVideoRotate(1);
        builder.setCornerRadius(20);
        builder.setExtraParams(Collections.singletonMap("scene", "avatar"));

        Parcel parcel = Parcel.obtain();
        builder.build().writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what writeToParcel just wrote, not
        // from the end.
        parcel.setDataPosition(0);
        CameraOption read = CameraOption.CREATOR.createFromParcel(parcel);
        // Recycled once the read object exists and the parcel is no longer needed.
        parcel.recycle();

        assertFalse(read.getCanRecordVideo());
        assertEquals(1, read.getVideoRotate());
        assertEquals(20, read.getCornerRadius());
        assertEquals("avatar", read.getExtraParams().get("scene"));
    }
}
