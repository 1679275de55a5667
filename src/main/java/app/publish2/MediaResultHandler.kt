/*
 * Applies a picker result to a PublishMediaController by kind. An empty result changes nothing;
 * otherwise the draft is marked changed. Type 1 appends pictures with maxCount limits, and type 2
 * appends with a limit of one. Any other type only marks the change.
 */
package app.publish2

import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.PublishActivity
import com.luck.picture.lib.entity.LocalMedia

internal class MediaResultHandler(
    private val activity: PublishActivity,
    private val host: PublishMediaController
) : (Int, ArrayList<LocalMedia>) -> Unit {
    
    override fun invoke(type: Int, result: ArrayList<LocalMedia>) {
        if (result.isEmpty()) return
        
        activity.isDraftImageChange = true
        activity.updatePublishButtons()
        
        // Results are appended to the existing selection rather than replacing it, and addMedia
        // still stops at maxCount selected items.
        if (type == 1) {
            host.mediaAdapter?.maxCount = host.maxCount
            host.dragCallback?.sizeThreshold = host.maxCount
            val mediaList = ArrayList<LocalMediaWrapper>()
            result.forEach {
                it?.let { item -> PublishMediaController.toWrapper(item) }?.let { media -> mediaList += media }
            }
            host.showPicMedia(mediaList)
        } else if (type == 2) {
            host.mediaAdapter?.maxCount = 1
            host.dragCallback?.sizeThreshold = 1
            val mediaList = ArrayList<LocalMediaWrapper>()
            result.forEach {
                it?.let { item -> PublishMediaController.toWrapper(item) }?.let { media -> mediaList += media }
            }
            host.addMedia(mediaList)
            host.activity.updatePublishButtons()
        }
    }
    
}
