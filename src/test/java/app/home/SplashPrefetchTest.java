/*
 * Checks the splash prefetch that runs when the main screen starts, against the test server. A
 * listed image is downloaded to the app's inner file folder and its entry saved as ready. An entry
 * already saved as ready whose file cannot be fetched is rewritten as not ready. Each test seeds
 * the server's splash store and builds MainActivity. It then polls the saved config in shared
 * preferences for up to about ten seconds, draining the main looper between checks.
 */
package app.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.net.GartalorApi;
import app.upload.UploadService;

import com.normelix.gartalor.MainActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.SpUtils;
import server.AppSignIn;
import server.ServerTest;

/** Splash prefetch: on start the app downloads the splash images the server lists and marks them ready. */
@RunWith(RobolectricTestRunner.class)
public class SplashPrefetchTest extends ServerTest {
    @Test
    public void listedSplashImageIsDownloadedAndMarkedReady() throws Exception {
        AppSignIn.signIn(server, "13800000151");
        // The bytes only have to come back unchanged, so they need not form a full image.
        byte[] image = {(byte) 0xff, (byte) 0xd8, 's', 'p', 'l', 'a', 's', 'h'};
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "splash.jpg",
                RequestBody.create(image, MediaType.parse("image/jpeg")));
        // Uploading through the app's own service gives a URL that the test server will serve
        // back.
        String url = GartalorApi.createService(UploadService.class).uploadFeedImage(part).execute().body().data().getUrl();
        server.store().addSplash("s1", url, 3);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The expected path copies the app's: the inner file folder named by Long.MAX_VALUE as
        // text, plus the URL's last path segment.
        File saved = new File(MainViewModel.getInnerFilePath(String.valueOf(Long.MAX_VALUE)), Uri.parse(url).getLastPathSegment());
        // The download finishes some time after start, so the saved list is checked every 100 ms
        // for an isReady true flag.
        for (int i = 0; i < 100 && !SpUtils.getString("key_splash_config_list", "").contains("\"isReady\":true"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The saved string is the failure message, so a failed check shows what was stored.
        assertTrue(SpUtils.getString("key_splash_config_list", ""), SpUtils.getString("key_splash_config_list", "").contains("\"isReady\":true"));
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void splashMarkedReadyWhoseFileIsGoneIsSavedNotReady() throws Exception {
        AppSignIn.signIn(server, "13800000152");
        // The server never stored this resource path, so fetching it fails.
        String url = server.baseUrl() + "/resource/zz/zz/zzzzgone.jpg";
        server.store().addSplash("s2", url, 3);
        // Seeds the saved config with s2 already marked ready, with no file behind it.
        SpUtils.put("{\"lists\":[{\"id\":\"s2\",\"isReady\":true,\"resource\":{\"url\":\"" + url + "\"}}]}", "key_splash_config_list");

        Robolectric.buildActivity(MainActivity.class).setup();
        // The seeded JSON has no duration field, so one appearing is the sign that the app has
        // rewritten the saved list.
        for (int i = 0; i < 100 && !SpUtils.getString("key_splash_config_list", "").contains("\"duration\""); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String saved = SpUtils.getString("key_splash_config_list", "");
        assertTrue(saved, saved.contains("\"duration\""));
        // The rewritten entry must no longer claim to be ready.
        assertFalse(saved, saved.contains("\"isReady\":true"));
    }
}
