/*
 * Decodes one cached thumbnail by index at full size and passes it to CoverBitmapSetter on the UI
 * thread.
 */
package app.galvodor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mm.recorduisdk.recorder.activity.SelectGalvoDorActivity;

import java.io.File;

public final class CoverThumbLoader implements Runnable {
    public final SelectGalvoDorActivity activity;
    public final int index;

    public CoverThumbLoader(SelectGalvoDorActivity activity, int pos) {
        this.activity = activity;
        this.index = pos;
    }

    @Override
    public final void run() {
        SelectGalvoDorActivity activity = this.activity;
        File cacheFile = new File(activity.thumbDir, "cache_thumb_" + index + ".jpg_");
        Bitmap bitmap = null;
        // A missing or empty file posts null, which the setter ignores, so the current cover stays
        // shown.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        }
        activity.runOnUiThread(new CoverBitmapSetter(activity, bitmap));
    }
}
