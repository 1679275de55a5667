/*
 * Routes a possibly null topic info: non-null goes to onInfo, and null reports an error with an
 * empty message.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo

class TopicInfoCallback(
    private val onInfo: (TopicInfo) -> Unit,
    private val onError: (String) -> Unit
) : (TopicInfo?) -> Unit {
    override fun invoke(info: TopicInfo?) {
        if (info != null) {
            onInfo(info)
        } else {
            onError("")
        }
    }
}
