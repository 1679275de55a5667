package lib.app.main.module.feed.item.option

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedDetailPollOptionItemVIew
import lib.app.main.module.feed.detail.vote.PollVoteViewModel

/**
 * A tap on one poll option: sends the vote for option [index] of the poll, then runs [onVoted],
 * which counts it and shows the results. A poll already voted on ([FeedDetailContentData.selected]
 * set) takes no second vote. [listPosition] is the feed's row in the list that opened it.
 */
class PollOptionClickListener(
    private val optionView: FeedDetailPollOptionItemVIew,
    private val data: FeedDetailContentData,
    private val index: Int,
    private val onVoted: () -> Unit,
    private val listPosition: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (data.selected != null) {
            return
        }
        val activity = optionView.context as FragmentActivity
        ViewModelProvider(activity)[PollVoteViewModel::class.java].vote(data.id, index, onVoted)
    }
}
