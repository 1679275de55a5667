package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHookTest {
    /** With the hook in place, listeners hear the activity's calls and the activity thread's own instrumentation (Robolectric's here) still gets them. */
    @Test
    public void hookHandsLifecycleCallsOnToTheThreadsOwnInstrumentation() {
        final List<Activity> resumed = new ArrayList<>();
        EmptyActivityListener listener = new EmptyActivityListener() {
            @Override
            public void afterActivityResume(Activity activity) {
                resumed.add(activity);
            }
        };
        LifecycleHook.listeners.add(listener);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertEquals(Collections.singletonList(activity), resumed);
            assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        } finally {
            LifecycleHook.listeners.remove(listener);
            // The hook hands on only the activity calls; Robolectric's teardown asks its own instrumentation again.
            ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mInstrumentation", InstrumentationRegistry.getInstrumentation());
        }
    }
}
