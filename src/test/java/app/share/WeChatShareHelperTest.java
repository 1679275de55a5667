/*
 * Two checks on the share helpers in ShareUtilKt. An image given without a file path is recycled
 * once saveBitmap is done with it. A long text is cut to at most 1024 UTF-8 bytes without
 * splitting a character.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing an image to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareHelperTest {
    @Test
    public void imageWithoutPathIsSharedAsBitmap() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Registers a package under that name with Robolectric's package manager before sharing.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

        ShareUtilKt.saveBitmap(bitmap, 1, null);

        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void longDescriptionIsCutBeforeASplitCharacter() {
        // 400 three-byte characters: the 1024-byte cut falls inside the 342nd.
        assertEquals("中".repeat(341), ShareUtilKt.truncateUtf8("中".repeat(400)));
    }
}
