/*
 * A key listener for the popup's mask view. The back key removes the mask window and is consumed,
 * and any other key is passed on.
 */
package app.album;

import android.view.KeyEvent;
import android.view.View;

public final class PopupKeyListener implements View.OnKeyListener {
    public final AlbumDirectoryPopup popup;

    public PopupKeyListener(AlbumDirectoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.popup.maskView != null) {
                this.popup.windowManager.removeViewImmediate(
                    this.popup.maskLayout
                );
            }
            // Back events of either action are consumed here. This listener does not dismiss the
            // popup itself.
            return true;
        }
        return false;
    }
}
