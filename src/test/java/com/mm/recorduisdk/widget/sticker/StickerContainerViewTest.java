/*
 * Tests touch handling in StickerContainerView: a 500x500 container with two stickers built from
 * one 100x100 bitmap gets MotionEvents through onTouchEvent. A RecordingListener keeps the
 * listener's calls as names in order, so a test can check both which sticker is selected or moved
 * and which callbacks fired.
 */
package com.mm.recorduisdk.widget.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerContainerViewTest {

    @Test
    public void touchSelectsTheTopStickerAndADragMovesIt() {
        StickerContainerView container = new StickerContainerView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The last two arguments place the stickers: the bottom one at (0, 0), the top one at (50,
        // 50), as the positions asserted after the drag show.
        StickerView bottom = container.addSticker(bitmap, null, 0, 0, 0);
        StickerView top = container.addTextSticker(bitmap, "hi", 2, 50, 50);
        container.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 500, 500);
        final List<String> events = new ArrayList<>();
        container.stickerListener = new RecordingListener(events);

        // (60, 60) lies inside both stickers, bottom 0..100 and top 50..150, so the one added
        // later is chosen.
        container.onTouchEvent(event(MotionEvent.ACTION_DOWN, 60, 60));
        assertSame(top, container.currentStickerView);
        container.onTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 110));
        container.onTouchEvent(event(MotionEvent.ACTION_UP, 160, 110));

        // The drag moves by (100, 50), so the top sticker goes from (50, 50) to (150, 100) and the
        // bottom one stays put.
        assertEquals(150f, top.getX(), 0.01f);
        assertEquals(100f, top.getY(), 0.01f);
        assertEquals(0f, bottom.getX(), 0.01f);
        // The down selects and the up after a move ends a drag; no click is reported because the
        // touch moved.
        assertEquals("[selected, dragEnd]", events.toString());

        // A touch that does not move is a click on the sticker under it.
        container.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        container.onTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        // (10, 10) now lies only inside the bottom sticker, since the top one spans 150..250. The
        // click moves the bottom sticker to the end of stickerViews.
        assertSame(bottom, container.stickerViews.get(container.stickerViews.size() - 1));
        assertEquals("[selected, dragEnd, selected, clicked]", events.toString());
    }

    /**
     * Down time and event time are equal, which is enough for events read directly by
     * onTouchEvent.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Collects callback names in call order, so one string comparison checks both the order and
     * the count.
     */
    private static final class RecordingListener implements StickerContainerView.StickerListener {
        final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void onDragEnd() { events.add("dragEnd"); }
        @Override public void onStickerSelected() { events.add("selected"); }
        @Override public void onStickerClicked(StickerView stickerView) { events.add("clicked"); }
        @Override public void onStickerRemoved(StickerView stickerView) { events.add("removed"); }
        @Override public void onStickerHidden() { events.add("hidden"); }
        @Override public void onReset() { events.add("reset"); }
    }
}
