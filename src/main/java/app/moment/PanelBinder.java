/*
 * Holds a reference to a face panel layout as a FacePanelListener; it declares no methods of its
 * own.
 */
package app.moment;

import app.callback5.FacePanelListener;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;

public final class PanelBinder implements FacePanelListener {

    // Public field named panel
    public final MomentFacePanelLayout panel;

    public PanelBinder(MomentFacePanelLayout panel) {
        this.panel = panel;
    }
}
