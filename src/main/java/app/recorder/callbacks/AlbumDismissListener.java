/*
 * Popup dismiss listener that resets the album header's arrow once the album popup closes.
 */
package app.recorder.callbacks;

import android.widget.PopupWindow;

import app.album.AlbumTab;
import com.mm.recorduisdk.recorder.view.AlbumFragment;

public final class AlbumDismissListener implements PopupWindow.OnDismissListener {

    public final AlbumFragment fragment;

    public AlbumDismissListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        AlbumTab header = fragment.albumTab;
        // The header may not be set yet, and with no header there is no arrow to reset.
        if (header != null) {
            header.updateArrow(false);
        }
    }
}
