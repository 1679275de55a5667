/*
 * Dismiss listener that clears AudioVolumeAdapter's showing flag whenever the dialog it is
 * attached to closes.
 */
package app.share;

import android.content.DialogInterface;

import com.normelix.gartalor.share.ShareListActivity;

import app.activity.AudioVolumeAdapter;

public final class ShareDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultType = ShareListActivity.DEFAULT_TYPE;
        AudioVolumeAdapter.setShowing(false);
    }
}
