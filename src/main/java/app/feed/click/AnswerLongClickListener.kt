/*
 * Long press on an answer item opens the not-interested window for its feed id, its author's user
 * id (null without userInfo) and the item's position.
 */
package app.feed.click

import android.view.View
import app.color.FeedHelper
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew

internal class AnswerLongClickListener(
    private val answerView: AnswerListItemVIew,
    private val feedSource: FeedDetailSource,
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        FeedHelper.showUninterestedWindow(
            answerView.context,
            v,
            feedSource.id,
            feedSource.userInfo?.userId,
            answerView.positon
        )
        // True consumes the press, so no click follows it.
        return true
    }
}
