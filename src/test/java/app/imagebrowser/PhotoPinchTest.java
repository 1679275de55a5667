/*
 * Simulates a two-finger spread on the photo view inside the zoomable item layout and checks that
 * the picture zooms about the fingers' midpoint. touch builds a MotionEvent at a fixed height and
 * dispatches it: one pointer for the first down, two for everything after. The test lays the item
 * out at 400 by 400 and fills it with a bitmap of the same size, so the picture covers the view.
 */
package app.imagebrowser;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.talvetra.momo.android.view.photoview.PhotoView;
import com.yo.wrapper_imagebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPinchTest {

    private static void touch(View view, int action, float x0, float x1) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // A new PointerProperties starts with id 0, so only the second pointer needs its id set.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = 200f;
        // ACTION_DOWN carries only the first pointer; the pointer-down and the moves carry both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent event = MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once the view has handled it.
        event.recycle();
    }

    @Test
    public void spreadingTwoFingersZoomsAroundThemWithoutMovingThePicture() {
        View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.wrapper_item_zoomable_parent, null);
        PhotoView photo = item.findViewById(R.id.photo_view_switcher);
        photo.setVisibility(View.VISIBLE);
        item.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // A fixed 400 by 400 layout puts the view's centre at (200, 200).
        item.layout(0, 0, 400, 400);
        photo.setImageDrawable(new BitmapDrawable(photo.getResources(), Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // Both fingers move apart evenly, so the point between them (200, 200) stays put.
        touch(photo, MotionEvent.ACTION_DOWN, 100f, 0f);
        // The pointer index shifted into the action bits marks pointer 1 as the one going down.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f);
        touch(photo, MotionEvent.ACTION_MOVE, 80f, 320f);
        // The gap between the fingers grows from 200 to 240 to 280 pixels; the expected scale of
        // 1.17 matches 280 / 240.
        touch(photo, MotionEvent.ACTION_MOVE, 60f, 340f);

        float[] focus = {200f, 200f};
        // Mapping the midpoint through the support matrix shows where it ends up after the zoom,
        // and an x of 200 means it did not drift.
        photo.attacher.suppMatrix.mapPoints(focus);
        assertEquals(200f, focus[0], 0.5f);
        assertEquals(1.17f, photo.getScale(), 0.01f);
    }
}
