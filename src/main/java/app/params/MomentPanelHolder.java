/*
 * Plain holder for a face panel's presenter, its view, and the callback that the click listeners
 * cast to RecordFragmentListener.
 */
package app.params;

import android.view.View;

import com.mm.recorduisdk.moment.LazyFacePanel;

public final class MomentPanelHolder {
    public PanelCallback callback;
    public LazyFacePanel momentPresenter;

    public interface PanelCallback {
    }

    public View panelView;
}
