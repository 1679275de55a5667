/*
 * Click listener that forwards a send tap on the album home screen to whichever page is current.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

public final class AlbumHomeSendClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeSendClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AlbumContainer container = (AlbumContainer) fragment.currentPage();
        // A null current page makes the tap do nothing. A non-null page must implement
        // AlbumContainer, or the cast above throws.
        if (container != null) {
            container.onSendClick();
        }
    }
}
