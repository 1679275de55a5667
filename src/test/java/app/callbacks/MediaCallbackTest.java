/*
 * Robolectric test with native graphics: MediaCallback is given a picked .jpg file whose bytes are
 * plain text, not an image. It must return those bytes unchanged, Base64-encoded with no line
 * breaks.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Base64;

import com.luck.picture.lib.entity.LocalMedia;
import com.talvetra.mk.bussiness.ui.WebViewActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaCallbackTest {
    @Test
    public void aFileThatIsNoImageIsSentAsItIs() throws Exception {
        // The screen is opened on a start URL so that its binding, and a JsBridge built on it,
        // exist for the callback.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("param_start_url", "https://www.webhost.example/rules");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewActivity.JsBridge bridge = new WebViewActivity.JsBridge(screen, screen.binding);
        // The file has an image name but text content, so only its content can decide how it is
        // sent.
        File picked = File.createTempFile("picked", ".jpg");
        try (FileWriter w = new FileWriter(picked)) {
            w.write("not a picture");
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());

        // The value apply returns is what is sent to the page.
        Object sent = new MediaCallback(8, media, bridge).apply(media);

        assertEquals(Base64.encodeToString("not a picture".getBytes("UTF-8"), Base64.NO_WRAP), sent);
    }
}
