/*
 * Checks that PermissionUtils.requestMediaPermissions, called from a picture selector fragment
 * whose permission is not granted, issues one request. A PermissionCompatDelegate installed on
 * ActivityCompat captures the request before the system sees it.
 */
package permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Asking for media permissions from the picture selector's fragment. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * A minimal concrete fragment; returning no view means it needs no layout to be attached.
     */
    public static class ListFragment extends PictureCommonFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    @After
    public void clearDelegate() {
        // The delegate is static on ActivityCompat, so it is cleared after each test to keep it
        // from reaching other tests.
        ActivityCompat.setPermissionCompatDelegate(null);
    }

    @Test
    public void missingPermissionIsRequestedOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow attaches the fragment before returning, so it has its activity when the
        // request is made.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "list").commitNow();
        List<String[]> asked = new ArrayList<>();
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity a, String[] permissions, int requestCode) {
                asked.add(permissions);
                // Returning true tells ActivityCompat the request is handled, so the system
                // request does not run.
                return true;
            }

            @Override
            public boolean onActivityResult(Activity a, int requestCode, int resultCode, android.content.Intent data) {
                return false;
            }
        });

        PermissionUtils.requestMediaPermissions(fragment, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new PermissionResultCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        });

        // One call to the delegate means the missing permission was asked for once, not repeated.
        assertEquals(1, asked.size());
    }
}
