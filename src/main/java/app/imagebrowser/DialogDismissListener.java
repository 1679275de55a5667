/*
 * Dialog click handler that reports the click to VdsAgent and then dismisses the dialog, whichever
 * button was pressed.
 */
package app.imagebrowser;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = AvatarEditeDetailActivity.DEFAULT_INDEX;
        // Reported first, while the dialog is still showing.
        VdsAgent.lambdaOnDialogClick(dialogInterface, which);
        dialogInterface.dismiss();
    }
}
