/*
 * Routes a possibly null topic info: non-null goes to onInfoReceived, and null calls the
 * no-argument onNoInfo instead.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo

class TopicInfoSuccessHandler(
    private val onNoInfo: () -> Unit,
    private val onInfoReceived: (TopicInfo) -> Unit
) : (TopicInfo?) -> Unit {
    override fun invoke(info: TopicInfo?) {
        if (info != null) {
            onInfoReceived(info)
        } else {
            onNoInfo()
        }
    }
}
