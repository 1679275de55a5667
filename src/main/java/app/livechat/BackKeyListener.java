package app.livechat;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.normelix.gartalor.live.livechat.VoiceChatListDialog;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public BackKeyListener() {}

    @Override  // android.content.DialogInterface$OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // reads the static field; the value is not used
        int flag = VoiceChatListDialog.DEFAULT_THEME;
        // Consumes only the first Back press (keyCode 4). Key repeats return false and get default
        // handling.
        return keyCode == 4 && event.getRepeatCount() == 0;
    }
}
