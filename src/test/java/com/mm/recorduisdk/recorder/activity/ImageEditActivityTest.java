package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.sdkdemo.GotoTestActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {

    @Test
    public void finishingTheEditWritesTheEditedImageAndHandsItBack() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File edited = new File(source.getParentFile(), "photo_edited.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class);
        intent.putExtra("key_image_edit_params", new MMImageEditParams(source.getAbsolutePath(), edited.getAbsolutePath(), null));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.image_edit_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(edited.isFile() && edited.length() > 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(edited), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void theNextScreenShowsTheEditedImage() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "next.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File edited = new File(source.getParentFile(), "next_edited.jpg");
        FinishGotoInfo next = new FinishGotoInfo();
        next.returnResult = false;
        next.gotoActivityName = GotoTestActivity.class.getName();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("key_image_edit_params", new MMImageEditParams(source.getAbsolutePath(), edited.getAbsolutePath(), next));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.image_edit_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        GotoTestActivity shown = Robolectric.buildActivity(GotoTestActivity.class, started).setup().get();
        assertEquals(edited.getAbsolutePath(), ((TextView) shown.findViewById(com.mm.sdkdemo.R.id.tv_content)).getText().toString());
    }
}
