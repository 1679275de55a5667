/*
 * Robolectric tests that ActivityTracker's lifecycle callbacks leave a window's FLAG_SECURE set
 * through pause, stop and resume. They also check that a resumed activity becomes
 * ActivityTracker2's top activity.
 */
package app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    /**
     * Masks the window flags down to FLAG_SECURE, so the result is the flag's value when it is set
     * and 0 when it is cleared.
     */
    private static int secure(Activity activity) {
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void secureFlagKeptWhilePausedAndOnResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ActivityTracker tracker = new ActivityTracker();

        // The flag is checked after pause and again after resume, so a loss at either step shows
        // up on its own.
        tracker.onActivityPaused(activity);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(activity));
        tracker.onActivityResumed(activity);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(activity));
        assertEquals(activity, ActivityTracker2.getTopActivity());
    }

    @Test
    public void stoppedActivityKeepsTheFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ActivityTracker tracker = new ActivityTracker();

        // Here stop comes between pause and resume, as it does for an activity that has left the
        // screen.
        tracker.onActivityPaused(activity);
        tracker.onActivityStopped(activity);
        tracker.onActivityResumed(activity);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(activity));
    }
}
