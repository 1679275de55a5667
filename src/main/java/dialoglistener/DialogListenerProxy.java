package dialoglistener;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.KeyEvent;

/**
 * Registered with a dialog in place of its own listeners; it holds the listeners the dialog was
 * given and hands each event on to the one for it. While locked, the dialog stores no new ones.
 */
public final class DialogListenerProxy implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnShowListener {
    public boolean locked;
    public final SparseArray<DialogInterface.OnClickListener> buttonClickListeners = new SparseArray<>();
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public DialogInterface.OnShowListener onShowListener;

    /** which is the button type (BUTTON_POSITIVE, ...) that the listener was stored under. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener listener = buttonClickListeners.get(which);
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return onKeyListener != null && onKeyListener.onKey(dialog, keyCode, event);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (onShowListener != null) {
            onShowListener.onShow(dialog);
        }
    }
}
