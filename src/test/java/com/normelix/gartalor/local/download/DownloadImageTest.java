/*
 * Tests picking and saving pictures on the download list, with native graphics and a fixed screen
 * size. Each test publishes a feed through the API and opens the list by routing its URI from the
 * main activity. It taps rows through their view holders, presses save, waits for the success
 * toast and then inspects the public pictures directory. The ReportingScanner shadow gives each
 * scanned path a completion callback on the main looper. Distinct picture colours let the test
 * tell which file was written.
 */
package com.normelix.gartalor.local.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.PublishApi;

import app.deeplink.ModuleRouter;
import app.download2.DownloadImageAdapter;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * The download list (hertown://showAllPublishedMedias): a tap picks a picture and a second tap unpicks it, and 保存到相册
 * saves the pictures picked, no others.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DownloadImageTest.ReportingScanner.class)
public class DownloadImageTest extends ServerTest {

    /** The media scanner reports each scanned file, as a device's does (Robolectric's never calls back). */
    @Implements(MediaScannerConnection.class)
    public static class ReportingScanner {
        /**
         * Each path is posted as its own main-looper message, so callbacks run one per file, with
         * a null Uri, only when the test idles the looper.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, null));
            }
        }
    }

    /**
     * Uploads an 8x8 picture of one colour and wraps the returned guid in a PIC JSON element, with
     * the same 8x8 size in ext, for the feed content array.
     */
    private static String picture(int color) throws Exception {
        String guid = AppSignIn.uploadPicture(color, 8, 8);
        return "{\"type\":\"PIC\",\"value\":\"" + guid + "\",\"ext\":{\"width\":8,\"height\":8}}";
    }

    /** Publishes a feed of the given content as the signed-in user and opens the download list from the main screen. */
    private static DownloadImageActivity openDownloadList(String content) throws Exception {
        // Type 0 with an empty title; the content is the JSON array the caller builds.
        Map<String, String> feed = new HashMap<>();
        feed.put("type", "0");
        feed.put("title", "");
        feed.put("content", content);
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();
        // Granting storage write up front keeps the save step from depending on a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears starts recorded so far, so the intent waited for below is the one the router
        // fires and not one left over from MainActivity's setup.
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://showAllPublishedMedias");
        return Robolectric.buildActivity(DownloadImageActivity.class, Screens.waitForStart()).setup().get();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles 600 ms of main-looper time first so rows are laid out and the previous tap's
        // handling has run; findViewHolderForAdapterPosition gives null for a row not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int icon(RecyclerView list, int position) {
        // The icon is compared by the drawable resource it was created from, which tells the
        // selected and default icons apart.
        ImageView icon = ((DownloadImageAdapter.DownloadImageViewHolder) list.findViewHolderForAdapterPosition(position)).getBinding().moreIcon;
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savesThePicturesPickedAndNotTheOneUnpicked() throws Exception {
        AppSignIn.signIn(server, "13800000361");
        DownloadImageActivity download = openDownloadList(
                "[" + picture(0xFFE53935) + "," + picture(0xFF1E88E5) + "," + picture(0xFF43A047) + "]");
        assertNotNull(Screens.waitForText(download, "图片和视频（3）"));
        RecyclerView list = download.findViewById(R.id.list);
        TextView save = download.findViewById(R.id.download_txt);

        // Picks rows 0 and 2 and then unpicks 0: the count goes from 2 to 1, and only row 2, the
        // green 0xFF43A047 picture, stays selected.
        tap(list, 0);
        tap(list, 2);
        assertEquals("保存到相册（2）", save.getText().toString());
        tap(list, 0);
        assertEquals("保存到相册（1）", save.getText().toString());
        assertEquals(R.drawable.download_default_icon, icon(list, 0));
        assertEquals(R.drawable.download_selected_icon, icon(list, 2));

        download.findViewById(R.id.download_two).performClick();
        // Right after the click the label becomes a progress counter, 0 saved of the 1 picked,
        // before any file is written.
        assertEquals("已保存0/1", save.getText().toString());
        // Saving is asynchronous; idling the looper also delivers the ReportingScanner callbacks,
        // and the loop waits for the success toast for at most 100 rounds.
        for (int i = 0; i < 100 && !"图片保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Pixel (1,1) of the only saved file must be green, so the file saved is row 2's picture
        // and not row 0's.
        assertEquals(0xFF43A047, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(1, 1));
    }

    /** A picture whose file is gone from the server (404) is not saved: the error page does not land in the gallery. */
    @Test
    public void savesNoFileForAPictureTheServerNoLongerHas() throws Exception {
        AppSignIn.signIn(server, "13800000362");
        // The server has no file under this guid, so fetching the picture fails.
        DownloadImageActivity download = openDownloadList("[{\"type\":\"PIC\",\"value\":\"gone0000\",\"ext\":{\"width\":8,\"height\":8}}]");
        assertNotNull(Screens.waitForText(download, "图片和视频（1）"));
        tap(download.findViewById(R.id.list), 0);
        download.findViewById(R.id.download_two).performClick();
        // No success toast is expected here, so the loop may run all 100 rounds; it gives the
        // download time to finish before the directory is checked.
        for (int i = 0; i < 100 && !"图片保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the directory does not exist, and that counts as no file
        // saved.
        assertEquals(0, saved == null ? 0 : saved.length);
    }
}
