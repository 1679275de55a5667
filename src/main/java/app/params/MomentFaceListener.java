/*
 * Callbacks through which verification and download report on a face.
 */
package app.params;

import com.mm.recorduisdk.bean.MomentFace;

public interface MomentFaceListener {
    void onDownloaded(MomentFace face);

    void onInvalid(MomentFace face);

    void onVerified(MomentFace face);
}
