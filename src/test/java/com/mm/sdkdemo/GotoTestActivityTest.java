/*
 * GotoTestActivity puts text in tv_content from its intent extras: the first photo's editedPath,
 * or its path when it has none, else a video's path, else a fixed message. Each case builds a
 * fresh activity from an intent and reads that text.
 */
package com.mm.sdkdemo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GotoTestActivityTest {
    /**
     * Builds and sets up the activity from the intent, then returns what tv_content shows, the
     * only output checked.
     */
    private static String shown(Intent intent) {
        GotoTestActivity activity = Robolectric.buildActivity(GotoTestActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), GotoTestActivity.class);
    }

    @Test
    public void showsEditedPathOfFirstPhotoAndFallsBackToItsPath() {
        Photo edited = new Photo();
        edited.path = "/sdcard/DCIM/a.jpg";
        edited.editedPath = "/sdcard/edit/a.jpg";
        Photo plain = new Photo();
        plain.path = "/sdcard/DCIM/b.jpg";
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(edited);
        photos.add(plain);
        // Only the first photo is shown, so the second, plain photo in the list has no effect.
        assertEquals("/sdcard/edit/a.jpg", shown(intent().putExtra("EXTRA_KEY_IMAGE_DATA", photos)));

        ArrayList<Photo> unedited = new ArrayList<>();
        unedited.add(plain);
        // The plain photo has no editedPath, so its original path is shown instead.
        assertEquals("/sdcard/DCIM/b.jpg", shown(intent().putExtra("EXTRA_KEY_IMAGE_DATA", unedited)));
    }

    @Test
    public void showsVideoPathAndLayoutTextWithoutMedia() {
        assertEquals("/sdcard/DCIM/v.mp4", shown(intent().putExtra("EXTRA_KEY_VIDEO_DATA", new Video("/sdcard/DCIM/v.mp4"))));
        // With neither a photo list nor a video in the extras, the screen shows the fallback
        // message.
        assertEquals("No photo or video was passed", shown(intent()));
    }
}
