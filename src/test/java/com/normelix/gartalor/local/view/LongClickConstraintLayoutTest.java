/*
 * Puts a full-size clickable child inside the layout, sends touches through dispatchTouchEvent and
 * moves the main looper's fake clock between them while counting long clicks. The sequence is a 50
 * ms tap, a 150 ms pause and a second press. There must be no long click until a full long-press
 * timeout has passed since that second press.
 */
package com.normelix.gartalor.local.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LongClickConstraintLayoutTest {

    /**
     * Dispatching from the layout lets the layout's own dispatch handling run before the child
     * below the finger gets the event.
     */
    private static void touch(LongClickConstraintLayout view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 40f, 40f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A quick tap, then a press 200 ms later: the long click comes a full timeout after the press, not before. */
    @Test
    public void aPressAfterAQuickTapLongClicksOnlyAfterItsOwnTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LongClickConstraintLayout view = new LongClickConstraintLayout(activity);
        // A clickable child under the finger takes the touches, as a comment's text does.
        View child = new View(activity);
        child.setClickable(true);
        view.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(view);
        // Runs the posted work so the layout pass has sized the child before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger longClicks = new AtomicInteger();
        view.setOnLongClickListener(v -> longClicks.incrementAndGet() > 0);
        // The platform long-press timeout is read here, so the waits below follow it instead of a
        // fixed number.
        long timeout = ViewConfiguration.getLongPressTimeout();

        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(view, MotionEvent.ACTION_DOWN);
        // The second press came at 200 ms, so this wait ends 100 ms before that press's deadline.
        // For example, with a 500 ms timeout the clock reaches 600 ms: that is past a deadline
        // counted from the first press (500) but before the second press's own deadline (700).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout - 100));
        assertEquals(0, longClicks.get());
        // 150 ms more puts the clock 50 ms past the second press's deadline, so exactly one long
        // click is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, longClicks.get());
    }
}
