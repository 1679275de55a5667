/*
 * Signs in against the test server, opens the profile editor and writes a small JPEG to its cache.
 * It then hands the decoded bitmap straight to the avatar upload target, as the image loader
 * would. The upload's result arrives asynchronously, so the test polls until UserSession reports a
 * profile avatar. It finally checks that the avatar is a .jpg served from the test server.
 */
package app.profile2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.login.UserSession;

import com.normelix.gartalor.local.profile.edit.ProfileEditActivity;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** A picked avatar is uploaded, set on the profile, and kept as the signed-in user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarChangeTest extends ServerTest {

    @Test
    public void pickedImageBecomesTheProfileAvatar() throws Exception {
        AppSignIn.signIn(server, "13800000061");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        // An 8×8 single-colour image keeps the JPEG tiny while still being a valid picture.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        File file = new File(activity.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // What Glide hands over once the picked file is decoded.
        new AvatarPickCallback.AvatarUploadTarget(new Ref.ObjectRef<>(), activity, file.getPath())
                .onResourceReady(bitmap, null);

        // Runs up to 100 passes of idling the main looper and sleeping 100 ms, about ten seconds
        // in all, so posted results can run. The loop stops as soon as an avatar is set.
        for (int i = 0; i < 100 && UserSession.getProfileAvatar().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        String avatar = UserSession.getProfileAvatar();
        // The avatar value is the failure message, so a wrong value shows up in the report.
        assertTrue(avatar, avatar.startsWith(server.baseUrl()) && avatar.endsWith(".jpg"));
    }
}
