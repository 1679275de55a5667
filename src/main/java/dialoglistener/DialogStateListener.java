package dialoglistener;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog's default show listener: once shown, its buttons exist, and each gets the 16sp text
 * that the dialog gives its message, so all dialogs look alike.
 */
public final class DialogStateListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;

    public DialogStateListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        int[] types = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int type : types) {
            Button button = dialog.getButton(type);
            if (button != null) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }
}
