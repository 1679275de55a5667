/*
 * Feeds single down events into the heart view while moving the fake clock, and counts how often
 * its double-tap listener runs. A tap 700 ms after the previous one does not count, while one 200
 * ms after the previous one does, and that tap adds one child to the window's decor view.
 */
package com.normelix.gartalor.local.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailClickLoveAnimViewTest {

    /**
     * Only a down event is sent, straight to onTouchEvent, so no parent dispatch and no up event
     * take part.
     */
    private static void tap(FeedDetailClickLoveAnimView view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 80f, 0);
        view.onTouchEvent(down);
        down.recycle();
    }

    @Test
    public void secondTapWithin500msFloatsOneHeart_aSlowSecondTapDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FeedDetailClickLoveAnimView view = new FeedDetailClickLoveAnimView(activity, null);
        root.addView(view);
        activity.setContentView(root);
        AtomicInteger doubleTaps = new AtomicInteger();
        view.setOnClickListener((Function0<Unit>) () -> {
            doubleTaps.incrementAndGet();
            return Unit.INSTANCE;
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        tap(view);
        assertEquals(0, doubleTaps.get());
        // A gap of 700 ms is past the 500 ms window, so this tap does not complete a pair.
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        tap(view);
        assertEquals(0, doubleTaps.get());

        // A gap of 200 ms is inside the window, so the listener runs once and the decor view gains
        // exactly one child.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        tap(view);
        assertEquals(1, doubleTaps.get());
        assertEquals(before + 1, decor.getChildCount());
    }
}
