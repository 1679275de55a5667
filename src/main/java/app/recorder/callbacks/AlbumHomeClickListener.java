/*
 * Click listener for the album home header. It either opens the album list on the current album
 * page or moves to the page of the header's tab.
 */
package app.recorder.callbacks;

import android.view.View;

import albumheader.AlbumHeaderItem;
import app.album.AlbumTab;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumFragment;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

import java.util.ArrayList;

public final class AlbumHomeClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AlbumHomeFragment fragment = this.fragment;
        // When the current page is an album fragment, it is treated as an AlbumContainer and asked
        // to show its album list.
        if (fragment.currentPage() instanceof AlbumFragment) {
            ((AlbumContainer) fragment.currentPage()).showAlbumList();
        } else {
            AlbumTab equals = fragment.albumTab;
            ArrayList<AlbumHeaderItem> list = fragment.headers;
            // A null header list selects page 0, and indexOf returns -1 when the tab isn't among
            // the headers.
            fragment.selectAlbum(list == null ? 0 : list.indexOf(equals));
        }
    }
}
