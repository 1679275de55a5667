/*
 * Builds the screen and checks that it registers as the face SDK's current activity and joins
 * ActivityStack's list. The permission check returns false and requests CAMERA until that
 * permission is granted. Finishing the screen removes it from the list.
 */
package app.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import face.sdk.FaceSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face screens' base: it opens as the SDK's screen in front and asks for the camera until it is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void asksForTheCameraUntilGranted() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(screen, FaceSdk.getInstance().currentActivity);
        assertTrue(ActivityStack.INSTANCE.activities.contains(screen));

        // Without the grant the check returns false and issues a request whose first permission is
        // CAMERA.
        assertFalse(screen.checkAndRequestPermissions());
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // Granting through the application's shadow makes the next check return true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(screen.checkAndRequestPermissions());
        // finish takes the screen out of ActivityStack's list, which the last assertion checks.
        screen.finish();
        assertFalse(ActivityStack.INSTANCE.activities.contains(screen));
    }
}
