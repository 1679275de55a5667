/*
 * Applies a `FeedDetail` to the activity's answer fragment by setting the detail, showing the
 * referenced post's title and storing its feed id as `refPostId`.
 */
package app.publish

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.publish.LocalPublishActivity

class PublishReferenceBinder(
    activity: LocalPublishActivity,
) : (FeedDetail) -> Unit {

    val act = activity

    override fun invoke(detail: FeedDetail) {
        // Each step is null-safe, so nothing happens when `answerFragment` is null; a missing
        // reference yields a null title and a null `refPostId`.
        act.answerFragment?.setFeedDetail(detail)
        act.answerFragment?.viewBinding?.titleText?.text =
            detail.source?.reference?.title
        act.answerFragment?.refPostId =
            detail.source?.reference?.feedId
    }

}
