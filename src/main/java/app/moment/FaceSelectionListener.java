/*
 * Callback base for a face panel: subclasses must handle section changes, while face selection is
 * an optional hook.
 */
package app.moment;

import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.FaceIndex;

import moment.FaceGroup;

public abstract class FaceSelectionListener {

    public abstract <T extends FaceGroup> void onSectionsChanged(T sectionData);

    public void onFaceSelected(MomentFace selectedFace, FaceIndex faceIndex) {
        // No-op by default
    }
}
