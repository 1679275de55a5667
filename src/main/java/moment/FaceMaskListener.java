/*
 * Callback that receives a mask model together with a moment face.
 */
package moment;

import com.mm.recorduisdk.bean.MomentFace;
import com.dorviria.mcamera.mask.MaskModel;

public interface FaceMaskListener {
    void onFaceMask(MaskModel model, MomentFace face);
}
