/*
 * Robolectric tests drive the image edit screen through its real views. openEditor writes a
 * picture to the app cache, passes that path and the matching NAME_edited.jpg path in
 * MMImageEditParams, builds the activity and drains the main looper. Each test then clicks buttons
 * or sends touches through the decor view and idles the main looper again, so work the screen
 * posts has run before the test reads the saved file, the result intent, the started intent or the
 * sticker list. edited(name) has to produce the same path openEditor hands the activity, because
 * the assertions read that file.
 */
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
import com.mm.recorduisdk.widget.MomentEdittextPannel;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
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
        // The red 40x30 picture only has to give the editor a readable, non-empty source; the test
        // checks that a file is written and returned, not its pixels.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ImageEditActivity activity = openEditor("photo", bitmap, null);
        File edited = edited("photo");

        activity.findViewById(R.id.image_edit_finish).performClick();
        // The finish click can post work to the main thread, so the looper is drained before the
        // file and the result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(edited.isFile() && edited.length() > 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result data is the file Uri of the output path, not of the source, so the caller
        // receives the edited copy.
        assertEquals(Uri.fromFile(edited), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void theNextScreenShowsTheEditedImage() throws Exception {
        FinishGotoInfo next = new FinishGotoInfo();
        // With returnResult false and an activity name set, the test expects finishing to start
        // that activity, and checks what it shows.
        next.returnResult = false;
        next.gotoActivityName = GotoTestActivity.class.getName();
        ImageEditActivity activity = openEditor("next", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), next);
        File edited = edited("next");

        activity.findViewById(R.id.image_edit_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Building the started intent into GotoTestActivity checks that the extras it carries make
        // that screen show the output path.
        GotoTestActivity shown = Robolectric.buildActivity(GotoTestActivity.class, started).setup().get();
        assertEquals(edited.getAbsolutePath(), ((TextView) shown.findViewById(com.mm.sdkdemo.R.id.tv_content)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeOnAWidePictureLandsAtItsPlaceInTheSavedFile() throws Exception {
        // At the 720x1280 pixel screen (360x640 dp at xhdpi, a factor of 2), the scale is 720/200
        // = 3.6, so 120 rows take 432 pixels, and (1280 - 432) / 2 = 424.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ImageEditActivity activity = openEditor("wide", bitmap, null);
        File edited = edited("wide");

        // The 720x1280 screen shows the picture at 720x432 from y=424: a white line drawn at y=532 is a
        // quarter down the picture, from a fifth to four fifths of its width.
        activity.findViewById(R.id.image_edit_paint_btn).performClick();
        // The looper is drained so the paint mode is active before the first touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Mapped back at the 3.6 scale, x 144 and 576 become picture columns 40 and 160, and y 532
        // = 424 + 108 becomes row 108 / 3.6 = 30.
        touch(screen, MotionEvent.ACTION_DOWN, 144, 532);
        touch(screen, MotionEvent.ACTION_MOVE, 576, 532);
        touch(screen, MotionEvent.ACTION_UP, 576, 532);
        activity.findViewById(R.id.image_edit_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap saved = BitmapFactory.decodeFile(edited.getAbsolutePath());
        // A width of 200 shows the drawing is merged at the picture's own size, not at the 720
        // pixel screen size.
        assertEquals(200, saved.getWidth());
        // Pixel (100, 30) lies on the stroke from column 40 to 160 on row 30, so it is white and
        // its red channel is high.
        assertTrue(Color.red(saved.getPixel(100, 30)) > 200);
        // Row 50 is 20 rows below the stroke, and column 20 is left of its start at 40, so both
        // pixels stay black.
        assertTrue(Color.red(saved.getPixel(100, 50)) < 50);
        assertTrue(Color.red(saved.getPixel(20, 30)) < 50);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewTextAfterATappedOneLeftUnchangedIsAddedBesideIt() throws Exception {
        ImageEditActivity activity = openEditor("texts", Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888), null);
        StickerContainerView stickers = activity.findViewById(R.id.image_edit_sticker_container);
        MomentEdittextPannel panel = activity.findViewById(R.id.image_edit_text_panel);
        View textButton = activity.findViewById(R.id.image_edit_text_btn);

        textButton.performClick();
        // Taking the panel's last tool child as the control that commits the typed text, this adds
        // the "One" sticker.
        panel.inputLayout.setText("One");
        panel.toolLayout.getChildAt(panel.toolLayout.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on "One" opens it in the editor, which the Text button leaves unchanged.
        int[] at = new int[2];
        // The tap lands 10 pixels inside the top-left corner of the first sticker, found by its
        // on-screen position.
        stickers.stickerViews.get(0).getLocationOnScreen(at);
        View screen = activity.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        touch(screen, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
        // The assertions require that after these two clicks, committing "Two" adds a second
        // sticker and leaves the first one's text as "One".
        textButton.performClick();
        textButton.performClick();
        panel.inputLayout.setText("Two");
        panel.toolLayout.getChildAt(panel.toolLayout.getChildCount() - 1).performClick();

        assertEquals(2, stickers.stickerViews.size());
        assertEquals("One", stickers.stickerViews.get(0).textContent);
        assertEquals("Two", stickers.stickerViews.get(1).textContent);
    }

    /** Writes the picture as NAME.png in the cache and opens the edit screen on it, saving to NAME_edited.jpg. */
    private static ImageEditActivity openEditor(String name, Bitmap picture, FinishGotoInfo next) throws Exception {
        // The picture is stored as PNG, which is lossless, so the quality value 100 has no effect
        // on the bytes.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("key_image_edit_params", new MMImageEditParams(source.getAbsolutePath(), edited(name).getAbsolutePath(), next));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Draining after setup lets work the activity posts while starting finish before the test
        // begins clicking.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static File edited(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name + "_edited.jpg");
    }

    private static void touch(View screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and the meta state is 0; the event is recycled
        // once dispatch returns, since it came from the shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
        // The looper is drained after every event, so what one touch posts has run before the next
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
