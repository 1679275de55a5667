/*
 * Passes a `FeedDetail` to the fragment stored at a fixed index in the activity's `fragments`
 * list.
 */
package app.publish

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.publish.LocalPublishActivity

class FeedDetailUpdater(
    activity: LocalPublishActivity,
    private val position: Int,
) : (FeedDetail) -> Unit {

    val act = activity

    override fun invoke(feedDetail: FeedDetail) {
        // The position is fixed at construction and is not checked against the list's size.
        act.fragments[position].setFeedDetail(feedDetail)
    }

}
