/*
 * Immutable pairing of a face with the listener that hears its verify and download outcomes. The
 * listener may be null, and callers check for that.
 */
package app.params;

import com.mm.recorduisdk.bean.MomentFace;

public final class FaceTask {
    public final MomentFaceListener listener;
    public final MomentFace face;

    public FaceTask(MomentFace face, MomentFaceListener listener) {
        this.face = face;
        this.listener = listener;
    }
}
