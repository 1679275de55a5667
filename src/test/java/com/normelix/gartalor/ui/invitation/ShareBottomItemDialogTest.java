/*
 * Builds a ShareDetail whose avatar and background are local PNG files and shows the share sheet
 * in a plain AppCompatActivity. It checks that the WeChat friend entry is gone, then presses save.
 * Saving finishes asynchronously, so the test polls the main looper until the success toast
 * appears and then expects the sheet to be closed.
 */
package com.normelix.gartalor.ui.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.normelix.gartalor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The invitation share sheet: without WeChat only saving is offered, and saving writes the card. */
@RunWith(RobolectricTestRunner.class)
public class ShareBottomItemDialogTest {
    /**
     * Writes a 60x60 bitmap filled with one colour as a PNG and returns the file, giving the sheet
     * real images to load; PNG is lossless, so the quality of 100 has no effect.
     */
    private static File png(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void savingWritesTheInvitationCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The storage write permission is granted on the shadow application, so a permission check
        // made while saving passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Invitation.ShareDetail detail = new Invitation.ShareDetail();
        detail.setAvatar(png(app.getCacheDir(), "avatar.png", Color.RED).getAbsolutePath());
        detail.setBackGroundNew(png(app.getCacheDir(), "bg.png", Color.YELLOW).getAbsolutePath());
        detail.setNick("Rosa");
        detail.setInviteCode("AB12CD");
        detail.setQrText("https://app.example/invite?code=AB12CD");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareBottomItemDialog dialog = new ShareBottomItemDialog(activity, detail);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.wx_friend).getVisibility());

        dialog.findViewById(R.id.save_img).performClick();
        // Polls up to 200 times at 50 ms, about 10 s, running main-looper work each time, and
        // stops once the latest toast text matches.
        for (int i = 0; i < 200 && !"图片保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
