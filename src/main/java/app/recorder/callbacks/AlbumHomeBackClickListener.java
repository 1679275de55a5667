/*
 * Click listener that routes a tap on the album home back button to the fragment's own back
 * handling.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

public final class AlbumHomeBackClickListener implements View.OnClickListener {

    public final AlbumHomeFragment fragment;

    public AlbumHomeBackClickListener(AlbumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO tracking agent before the fragment acts on it.
        VdsAgent.onClick(this, v);
        fragment.onBackPressed();
    }
}
