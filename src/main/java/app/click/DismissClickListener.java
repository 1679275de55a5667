/*
 * Dialog button listener that reports the click to VdsAgent and then dismisses the dialog,
 * whichever button index is passed.
 */
package app.click;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.lambdaOnDialogClick(dialogInterface, i);
        dialogInterface.dismiss();
    }
}
