/*
 * A Runnable that, when run, obtains the host panel's face layout through panelHolder.inflate()
 * and marks the given face as selected in it, so the selection happens only once that layout
 * exists.
 */
package app.moment;

import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.LazyFacePanel;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;

public final class FaceSelectTask implements Runnable {

    public final LazyFacePanel host;
    public final MomentFace face;

    public FaceSelectTask(LazyFacePanel panel, MomentFace targetFace) {
        this.host = panel;
        this.face = targetFace;
    }

    @Override
    public final void run() {
        // Resolves the panel view before selecting the face
        MomentFacePanelLayout panelView = host.panelHolder.inflate();
        panelView.setSelectedItem(face);
    }
}
