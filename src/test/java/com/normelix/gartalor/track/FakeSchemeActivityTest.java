/*
 * Turns on the tracking switch and launches the pass-through activity with a track deep link. It
 * presses the dialog's positive button to reach the overlay-permission settings, then grants the
 * permission and delivers a result back. The activity must then show a success toast, start the
 * splash screen and finish.
 */
package com.normelix.gartalor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.normelix.gartalor.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

/** The tracker's pass-through screen asks for the overlay permission, then relaunches the app. */
@RunWith(RobolectricTestRunner.class)
public class FakeSchemeActivityTest {
    @Test
    public void grantedOverlayPermissionRelaunchesTheApp() {
        // The switch is set before the activity is built, because in this test the dialog appears
        // during setup.
        SpUtils.putBoolean(true, "config_track_open_or_not");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), FakeSchemeActivity.class)
                .setData(Uri.parse("gartalor://track?report_id=7"));
        FakeSchemeActivity activity = Robolectric.buildActivity(FakeSchemeActivity.class, link).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button's handler posted, so the settings intent
        // has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // The permission is granted before the result is delivered, so it is already in place when
        // the result handler runs.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);

        // "授权成功" is the exact toast text the result path must show.
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
