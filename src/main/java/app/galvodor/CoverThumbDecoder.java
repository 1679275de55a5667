/*
 * Decodes every cached thumbnail file at a reduced size and hands each one to the UI thread as its
 * own batch. It then posts a final empty batch marked last, so the loading view is dismissed.
 */
package app.galvodor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log2.LogHelper;

import com.mm.recorduisdk.recorder.activity.SelectGalvoDorActivity;

import java.io.File;

public final class CoverThumbDecoder implements Runnable {
    public final SelectGalvoDorActivity activity;

    public CoverThumbDecoder(SelectGalvoDorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SelectGalvoDorActivity activity = this.activity;
        if (activity.thumbOptions == null) {
            activity.thumbOptions = new BitmapFactory.Options();
            // Computed once and kept on the activity. A sourceSize of 720 and thumbSize of 180
            // give 4, while a thumbSize above sourceSize divides to 0 and is raised to 1.
            activity.thumbOptions.inSampleSize = activity.sourceSize / activity.thumbSize;
            if (activity.thumbOptions.inSampleSize <= 0) {
                activity.thumbOptions.inSampleSize = 1;
            }
        }

        for (int i = 0; i < activity.thumbCount; ++i) {
            File file = new File(activity.thumbDir, "cache_thumb_" + i + ".jpg_");
            // Missing or empty files are skipped and not counted. A decode that returns null still
            // counts, and the batch updater drops the null.
            if (file.exists() && file.length() > 0) {
                try {
                    Bitmap btm = BitmapFactory.decodeFile(file.getAbsolutePath(), activity.thumbOptions);
                    activity.runOnUiThread(new CoverBatchUpdater(activity, false, new Bitmap[]{btm}));
                    ++activity.loadedCount;
                } catch (Exception e1) {
                    LogHelper.getInstance().logError(e1);
                }
            }
        }

        activity.runOnUiThread(new CoverBatchUpdater(activity, true, new Bitmap[0]));
    }
}
