package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeOnAWidePictureLandsAtItsPlaceInTheSavedFile() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File edited = new File(source.getParentFile(), "wide_edited.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("key_image_edit_params", new MMImageEditParams(source.getAbsolutePath(), edited.getAbsolutePath(), null));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The 720x1280 screen shows the picture at 720x432 from y=424: a white line drawn at y=532 is a
        // quarter down the picture, from a fifth to four fifths of its width.
        activity.findViewById(R.id.image_edit_paint_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, 144, 532);
        touch(screen, MotionEvent.ACTION_MOVE, 576, 532);
        touch(screen, MotionEvent.ACTION_UP, 576, 532);
        activity.findViewById(R.id.image_edit_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = BitmapFactory.decodeFile(edited.getAbsolutePath());
        assertEquals(200, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(100, 30)) > 200);
        assertTrue(Color.red(saved.getPixel(100, 50)) < 50);
        assertTrue(Color.red(saved.getPixel(20, 30)) < 50);
    }

    private static void touch(View screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
