/*
 * openPublisher is shared by both tests. It signs a member in, marks the session certified and
 * builds the publisher from the intent the home bar's publish button starts. The first test picks
 * a picture by calling the chooser dialog's result callback with a LocalMedia that points at a
 * small cache file. It then runs the upload handler and collector itself and polls the member's
 * own list for the feed. The second follows the chooser's 照片 entry into the album screen and reads
 * the background colour of the bar that holds Preview.
 */
package com.normelix.gartalor.local.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.binding3.PublishBinding;
import app.feed.drag.PublishPicAdapter;
import app.login.UserSession;
import app.net.GartalorApi;
import app.publish.PublishResultHandler;
import app.publish.UploadCollector;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.bean.PublishDataWrapper;
import com.normelix.gartalor.local.bean.UploadMediaResult;
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog;
import com.normelix.gartalor.local.publish.view.PublishMediaItemView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.GartalorServer;
import server.ServerTest;

/**
 * Publisher's media strip: its add tile opens the picture chooser, a picked
 * picture joins the strip, and publishing (from the upload step behind the network check, which stops
 * on this machine) uploads it and sends it with the feed. The album's bottom bar has the album's light colour behind
 * its black 预览 and 下一步 texts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishMediaTest extends ServerTest {
    /** Signs a certified member in and opens the publisher from the home bar's publish button. */
    public static PublishActivity openPublisher(GartalorServer server, String phone) throws Exception {
        AppSignIn.signIn(server, phone);
        UserSession.INSTANCE.setCertifyStatus(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        main.findViewById(R.id.iv_publish).performClick();
        // visible() attaches the activity's window so its views are measured; the strip's height
        // and child width checks depend on it.
        return Robolectric.buildActivity(PublishActivity.class, Screens.waitForStart()).setup().visible().get();
    }

    @Test
    public void pickedPictureIsUploadedWithTheFeed() throws Exception {
        PublishActivity publish = openPublisher(server, "13800000271");
        RecyclerView strip = ((PublishBinding) publish.getViewBinding()).suggestList;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Before picking, the strip holds one child, the add tile tapped next.
        assertTrue(strip.isShown() && strip.getHeight() > 0 && strip.getChildCount() == 1);

        strip.getChildAt(0).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof PictureChooseDialog && chooser.isShowing());
        // What the gallery picker hands back for one chosen picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shells.png");
        // A small file in the cache directory gives path and real path something on disk.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        LocalMedia picked = new LocalMedia();
        picked.setId(41);
        picked.setChooseModel(1);
        picked.setPath(picture.getPath());
        picked.setRealPath(picture.getPath());
        picked.setMimeType("image/png");
        picked.setWidth(640);
        picked.setHeight(480);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        ((PictureChooseDialog) chooser).getResultCallback().invoke(1, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The picked picture joins after the add tile, so the strip grows from 1 to 2 children.
        assertEquals(2, strip.getChildCount());
        assertTrue(strip.getChildAt(1) instanceof PublishMediaItemView && strip.getChildAt(1).getWidth() > 0);

        // The publish data is assembled by hand from the strip's adapter, the current theme and
        // the trimmed content, because the test starts at the upload step.
        PublishDataWrapper data = new PublishDataWrapper(((PublishPicAdapter) strip.getAdapter()).getPics());
        data.setType(publish.getCurrentTheme());
        data.setContent(publish.getContentHelper().getTrimmedContent());
        // The handler maps the first picture to an upload result, and blockingFirst waits for it.
        // The collector, built to expect 1 result, then receives it, and the poll below expects
        // the feed on the server.
        new UploadCollector(new CopyOnWriteArrayList<UploadMediaResult>(), 1, data)
                .accept(new PublishResultHandler(data).apply(data.getPics().get(0)).blockingFirst());

        FeedList mine = null;
        // An empty JSON object is the query body for the member's own list.
        RequestBody query = RequestBody.create(MediaType.parse("application/json"), "{}");
        // Polls up to 100 times at 100 ms, draining the looper, until the list's total is above
        // zero.
        for (int i = 0; i < 100 && (mine == null || mine.getTotal() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            mine = GartalorApi.createService(ProfileApi.class).getMyLists(query).execute().body().data();
        }
        assertEquals(1, mine.getTotal());
        // The feed's media list must be present and hold exactly the one uploaded picture.
        assertNotNull(mine.getLists().get(0).getSource().getContentData().getMediaList());
        assertEquals(1, mine.getLists().get(0).getSource().getContentData().getMediaList().size());
    }

    @Test
    public void albumBottomBarIsLightBehindItsBlackTexts() throws Exception {
        PublishActivity publish = openPublisher(server, "13800000272");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((PublishBinding) publish.getViewBinding()).suggestList.getChildAt(0).performClick();
        // Screens.find returns the view that holds the text 照片. The loop then climbs to its first
        // ancestor that has a click listener.
        View photo = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照片");
        while (!photo.hasOnClickListeners()) {
            photo = (View) photo.getParent();
        }
        Screens.clearStarted();
        photo.performClick();
        PictureSelectorSupporterActivity album =
                Robolectric.buildActivity(PictureSelectorSupporterActivity.class, Screens.waitForStart()).setup().get();
        View preview = Screens.waitForText(album, "Preview");
        assertNotNull(preview);
        // The bar is taken as the direct parent of the Preview text.
        View bar = (View) preview.getParent();
        // The background must be a ColorDrawable of #FFFDF2; any other drawable type fails the
        // cast.
        assertEquals(Color.parseColor("#FFFDF2"), ((ColorDrawable) bar.getBackground()).getColor());
    }
}
