/*
 * Tests the share dialogs of a feed detail under native graphics on a 720 px wide screen (360dp at
 * xhdpi). openOthersPost creates a post as one account and opens its detail as another, and
 * installQqAndGrantStorage prepares the package manager and the storage permission. openLongImage
 * goes from the title's right icon through the share sheet to the long-image dialog. tapClose and
 * assertLoadingBoxReads read Robolectric's latest-dialog record, so each check applies to the
 * dialog opened most recently.
 */
package com.normelix.gartalor.local.feed.detail.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Leaving the share dialogs of a feed detail: neither the screenshot share dialog nor the long-image
 * (全文长图) dialog can be cancelled, so the close that each draws dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareDialogCloseTest extends ServerTest {
    @Test
    public void closeLeavesTheScreenshotAndLongImageDialogs() throws Exception {
        installQqAndGrantStorage();
        FeedDetailActivity detail = openOthersPost("Lanterns over the river", "13800000361", "13800000362");

        // A blank 720x1280 PNG in a temp file serves as the screenshot. Its path is handed to
        // onScreenshotPath directly, as if a screenshot had been detected.
        File shot = File.createTempFile("screenshot", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.onScreenshotPath(shot.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog screen = ShadowDialog.getLatestDialog();
        assertTrue(screen instanceof ScreenShareDlg && screen.isShowing());
        tapClose(screen);

        // The long-image dialog is opened from the same detail after the screenshot dialog has
        // been closed.
        tapClose(openLongImage(detail));
    }

    /** 全文长图 shows the post in its scroll above the share row, and 保存图片 saves that picture. */
    @Test
    public void longImageShowsThePostAndSavesIt() throws Exception {
        // Only storage is granted here; no package is installed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        FeedDetailActivity detail = openOthersPost("Boats under the bridge", "13800000363", "13800000364");
        Dialog longDialog = openLongImage(detail);
        View scroll = longDialog.findViewById(R.id.content_root);
        View text = Screens.find(scroll, "Boats under the bridge");
        // A width of 720 means the scroll spans the whole screen width.
        assertTrue(scroll.getWidth() + "x" + scroll.getHeight(), scroll.getWidth() == 720 && scroll.getHeight() > 0);
        assertTrue(text != null && text.getGlobalVisibleRect(new Rect()));

        // Saved pictures are expected in DCIM/Camera under the external storage directory, and
        // exactly one file must appear there.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        longDialog.findViewById(R.id.save).performClick();
        // Advances the test clock in 100 ms steps, up to five seconds, until the dialog closes
        // after saving.
        for (int i = 0; i < 50 && longDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        File[] saved = camera.listFiles();
        assertTrue(saved != null && saved.length == 1);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(picture.getWidth() == 720 && picture.getHeight() > 0);
        // The post's white card spans the saved picture's width (a narrow dialog left its right side black).
        assertTrue(Integer.toHexString(picture.getPixel(600, 10)), Color.red(picture.getPixel(600, 10)) > 240);
    }

    /** The 85x88dp loading box over 全文长图 holds its animation and its whole line, for a share channel and for 保存图片. */
    @Test
    public void loadingBoxShowsItsWholeLine() throws Exception {
        installQqAndGrantStorage();
        FeedDetailActivity detail = openOthersPost("Kites above the harbour", "13800000365", "13800000366");
        // The share channel is tried first. After its box has been checked, 600 ms of test time
        // lets the box close before the long image is opened again for saving.
        openLongImage(detail).findViewById(R.id.qq_friend).performClick();
        assertLoadingBoxReads("正在跳转");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        openLongImage(detail).findViewById(R.id.save).performClick();
        assertLoadingBoxReads("保存中");
    }

    /** Lays the box out as its floating wrap_content window does: idling while its animation plays runs the clock on to the 500 ms click that closes it. */
    private static void assertLoadingBoxReads(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        View decor = box.getWindow().getDecorView();
        // AT_MOST limits of 720x1280 let the decor take its wrap_content size within the screen.
        // layout then fixes that size so the views' heights can be read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        TextView line = box.findViewById(R.id.loading_text);
        assertTrue(box.isShowing() && line.isShown() && text.contentEquals(line.getText()));
        // The TextView's height must be at least the height its text layout needs, so no part of
        // the line is cut off.
        assertTrue(line.getHeight() + " < " + line.getLayout().getHeight(), line.getHeight() >= line.getLayout().getHeight());
        View animation = box.findViewById(R.id.loading_view);
        assertTrue(animation.isShown() && animation.getWidth() > 0 && animation.getHeight() > 0);
    }

    /** The screenshot dialog and the share channels are offered only where QQ or WeChat is installed; the long image asks for storage. */
    private static void installQqAndGrantStorage() {
        // Adds a package under that name to Robolectric's package manager so lookups for it
        // succeed, then grants WRITE_EXTERNAL_STORAGE.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** One member posts the text; another opens its detail page, as the feed's rows do. */
    private FeedDetailActivity openOthersPost(String text, String author, String reader) throws Exception {
        AppSignIn.signIn(server, author);
        String postId = AppSignIn.publishTextFeed(text);
        AppSignIn.signIn(server, reader);
        // Launches the detail from the intent that start records on a plain host activity. It then
        // waits for the text and runs 600 ms of delayed main-looper work.
        Activity host = Robolectric.setupActivity(Activity.class);
        FeedDetailActivity.start(host, postId, -1, 1, "GOTO", "", false, false, false);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(detail, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return detail;
    }

    private static Dialog openLongImage(FeedDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.image_common_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog here is the share sheet opened by the title icon. The search climbs
        // from its text to the first ancestor with a click listener.
        View longImage = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全文长图");
        while (!longImage.hasOnClickListeners()) {
            longImage = (View) longImage.getParent();
        }
        longImage.performClick();
        Dialog longDialog = null;
        // The share sheet stays the latest dialog until the long-image dialog opens. The loop
        // therefore waits, up to about ten seconds, for the latest dialog to be a
        // LongScreenShareDlg.
        for (int i = 0; i < 100 && !(longDialog instanceof LongScreenShareDlg); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            longDialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(longDialog instanceof LongScreenShareDlg && longDialog.isShowing());
        return longDialog;
    }

    private static void tapClose(Dialog dialog) {
        ImageView close = dialog.findViewById(R.id.close_iv);
        // The close must have a drawable and a real size on screen before it is clicked. After an
        // idle, the dialog must no longer be showing.
        assertNotNull(close.getDrawable());
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
