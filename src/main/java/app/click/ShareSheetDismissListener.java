/*
 * When the share sheet is dismissed, a new "CLOSE_SHARE_PANEL" event is built each time, its
 * whatWatch set to the single entry "native", and sent through the GlobalEventManager singleton.
 */
package app.click;

import android.content.DialogInterface;

import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;

public final class ShareSheetDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event("CLOSE_SHARE_PANEL");
        event.whatWatch = new String[]{"native"};
        manager.sendEvent(event);
    }
}
