package app.live.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.normelix.gartalor.live.LiveRoomActivity;
import com.normelix.gartalor.live.livechat.LiveProfileUserAcionDialog;

/**
 * Dialog 监听
 **/
public final class LiveDialogKeyListener implements DialogInterface.OnKeyListener {
    // consumes the first press of the back key
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // type only picks the branch. Both branches return the same result for the same key event.
        switch (type) {
            case 0:
                int defaultInt = LiveRoomActivity.DEFAULT_INT;
                // keyCode 4 is KEYCODE_BACK. Back events with repeat count 0, down or up, are
                // consumed. Repeats and other keys return false.
                if (keyCode != 4 || event.getRepeatCount() != 0) {
                    return false;
                }
                return true;
            default:
                int defaultThem = LiveProfileUserAcionDialog.DEFAULT_THEME;
                if (keyCode != 4 || event.getRepeatCount() != 0) {
                    return false;
                }
                return true;
        }
    }

    public LiveDialogKeyListener(int type) {
        this.type = type;
    }

    public final int type;
}
