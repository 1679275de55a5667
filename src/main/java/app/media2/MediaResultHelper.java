/*
 * Ends a media-picker screen by packing the selected items into an Intent extra. deliverResult
 * acts only while the activity is alive and a source is given, then calls finishWithResult.
 * finishWithResult copies the extras from the FinishGotoInfo and then either returns the intent as
 * the activity result or starts a named activity. Without finish info, or without a target name,
 * the intent is built but never sent.
 */
package app.media2;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity;
import com.mm.recorduisdk.bean.FinishGotoInfo;

import java.util.ArrayList;

public final class MediaResultHelper {
    public static void deliverResult(BaseActivity activity, ResultSource<? extends Parcelable> source) {
        if (!activity.isDestroyed() && source != null) {
            ArrayList<? extends Parcelable> selected = source.getSelectedItems();
            if (selected != null && !selected.isEmpty() && !source.isMultiSelect() && TextUtils.equals(source.getMediaType(), "IMAGE")) {
                finishWithResult(activity, source);
                return;
            }
            finishWithResult(activity, source);
        }
    }

    public static void finishWithResult(BaseActivity activity, ResultSource<? extends Parcelable> source) {
        Intent intent = new Intent();
        FinishGotoInfo finishInfo = source.getFinishInfo();
        // prepareResult runs before the selected items are read, so any change it makes to the
        // selection is included in the extra.
        source.prepareResult();
        intent.putParcelableArrayListExtra("EXTRA_KEY_IMAGE_DATA", source.getSelectedItems());
        if (finishInfo != null) {
            Bundle bundle = finishInfo.extras;
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // returnResult takes priority: when it is set, gotoActivityName is ignored.
            if (finishInfo.returnResult) {
                // -1 is Activity.RESULT_OK, so the caller receives the intent as a successful
                // result.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            String activityName = finishInfo.gotoActivityName;
            if (!TextUtils.isEmpty(activityName)) {
                intent.setComponent(new ComponentName(activity, activityName));
                activity.startActivity(intent);
                // Without finishAfterGoto, the picker stays on the back stack under the started
                // activity.
                if (finishInfo.finishAfterGoto) {
                    activity.finish();
                }
            }
        }
    }

    public interface ResultSource<T extends Parcelable> {
        FinishGotoInfo getFinishInfo();

        String getMediaType();

        ArrayList<T> getSelectedItems();

        boolean isMultiSelect();

        void prepareResult();
    }
}
