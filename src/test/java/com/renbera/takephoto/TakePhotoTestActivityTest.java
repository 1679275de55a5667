/*
 * Takes a picture on the photo test screen under SDK 35 after handing its preview a 720x1280
 * surface size. It then checks that a non-empty take_photo.jpg exists in external storage.
 */
package com.renbera.takephoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mm.sdkdemo.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TakePhotoTestActivityTest {

    @Test
    public void takePhotoButtonSavesThePhoto() {
        TakePhotoTestActivity activity = Robolectric.buildActivity(TakePhotoTestActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // Every callback registered with the fake holder gets the size, as it would from a real
        // surface.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 720, 1280);
        }

        activity.findViewById(R.id.take_photo).performClick();

        // The file is read right after the click with no looper idle, so it must already be
        // written when performClick returns.
        File photo = new File(Environment.getExternalStorageDirectory(), "take_photo.jpg");
        assertTrue(photo.length() > 0);
    }
}
