/*
 * Applies one batch of decoded cover thumbnails on the UI thread: usable bitmaps join the
 * activity's thumbnail list and the adapter is refreshed. The last batch hides the loading view,
 * reapplies the current selection and schedules scroll setup.
 */
package app.galvodor;

import android.graphics.Bitmap;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.activity.SelectGalvoDorActivity;

public final class CoverBatchUpdater implements Runnable {
    public final boolean isLast;
    public final Bitmap[] bitmaps;
    public final SelectGalvoDorActivity activity;

    public CoverBatchUpdater(SelectGalvoDorActivity activity, boolean isLast, Bitmap[] bmps) {
        this.activity = activity;
        this.bitmaps = bmps;
        this.isLast = isLast;
    }

    @Override
    public final void run() {
        SelectGalvoDorActivity activity = this.activity;
        Bitmap[] bmpArr = this.bitmaps;

        if (bmpArr != null) {
            int i = 0;
            int count = bmpArr.length;

            while (i < count) {
                Bitmap btm = bmpArr[i];
                if (btm != null && !btm.isRecycled()) {
                    activity.thumbnails.add(btm);
                }

                i++;
            }

            activity.thumbAdapter.notifyDataSetChanged();
            // The first thumbnail becomes the cover only while firstBatch is still true and
            // nothing past index 0 is selected. firstBatch is cleared below even when the array is
            // null.
            if (activity.selectedIndex <= 0 && activity.firstBatch) {
                activity.selectCover(0, true);
            }
        }

        activity.firstBatch = false;
        if (isLast) {
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingIcon.clearAnimation();
                View v = activity.loadingView;
                v.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v, 8);
            }

            activity.selectCover(activity.selectedIndex, true);
            // Scroll setup runs 10 ms later from the list's message queue, after this runnable has
            // returned.
            activity.thumbList.postDelayed(new CoverScrollInitializer(this.activity), 10L);
        }

    }
}
