/*
 * Consumes back-key events (code 4) whose repeat count is zero, so the dialog doesn't act on them;
 * held-key repeats return false and pass through.
 */
package app.click;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.normelix.gartalor.dialog.CommonHintDialog;

public final class HintDialogBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        int defaultValue = CommonHintDialog.DEFAULT_VALUE;
        return i == 4 && keyEvent.getRepeatCount() == 0;
    }
}
