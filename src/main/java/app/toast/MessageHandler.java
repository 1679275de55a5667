/*
 * Runs toast requests on the handler's looper, chosen by message code. msg.obj carries the text
 * and arg1 the duration. The first code goes through ToastShower.showNow; the other two use the
 * shared DuplicateToast directly and create it on first use.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public final class MessageHandler extends Handler {
    public static final int DUPLICATE_TOAST_SHOW = 1365;
    public static final int DUPLICATE_TOAST_SHOW_SINGLE = 1366;
    public static final int DUPLICATE_TOAST_SHOW_DIFFERENT = 1367;

    MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        CharSequence msgStr;
        switch (msg.what) {
            case DUPLICATE_TOAST_SHOW:
                msgStr = (CharSequence) msg.obj;
                int duration = msg.arg1;
                ToastShower.showNow(duration, msgStr);
                break;

            case DUPLICATE_TOAST_SHOW_SINGLE:
                msgStr = (CharSequence) msg.obj;

                if (ToastShower.duplicateToast == null) {
                    ToastShower.duplicateToast = DuplicateToast.create();
                }

                // Always uses the short duration. arg1 is ignored for this code.
                ToastShower.duplicateToast.show(msgStr, Toast.LENGTH_SHORT);
                break;

            case DUPLICATE_TOAST_SHOW_DIFFERENT:
                msgStr = (CharSequence) msg.obj;
                duration = msg.arg1;
                if (ToastShower.duplicateToast == null) {
                    ToastShower.duplicateToast = DuplicateToast.create();
                }

                // The shared toast's previous duration is read before show() and written back
                // afterwards onto the toast show() leaves in place.
                int d = ToastShower.duplicateToast.toast.getDuration();
                ToastShower.duplicateToast.show(msgStr, duration);
                ToastShower.duplicateToast.toast.setDuration(d);
                break;

            default:
                break;
        }
    }
}
