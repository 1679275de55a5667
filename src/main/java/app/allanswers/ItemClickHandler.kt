/*
 * Routes item clicks from a list inside an answer view or a feed detail header to the video or
 * detail screens. Every launch uses the id of the content data captured at construction. The
 * constructor that is called fixes type, and onItemClick casts itemView according to that type.
 */
package app.allanswers

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.ui.video.VideoDetailActivity

class ItemClickHandler : AdapterView.OnItemClickListener {

    val itemView: ViewGroup

    /**
     * The content whose id every screen launch uses.
     */
    val params: FeedDetailContentData
    /**
     * 0：回答视图; 1：详情头部视图
     */
    val type: Int

    constructor(answerItemView: AnswerItemView, datas: FeedDetailContentData) {
        type = 0
        itemView = answerItemView
        params = datas
    }

    constructor(datas: FeedDetailContentData, normalFeedDetailHeadView: NormalFeedDetailHeadView) {
        type = 1
        itemView = normalFeedDetailHeadView
        params = datas
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Any type other than 1 takes the answer-view branch.
        when (type) {
            1 -> { // 详情头部视图
                val headView = itemView as NormalFeedDetailHeadView
                VdsAgent.lambdaOnItemClick(parent, view, position, id)
                // Header clicks are ignored while the head view reports a gesture in progress.
                // They are also ignored for any clicked child that is not a video view.
                if (headView.gestureDetectorDoing || view !is HomeFeedVideoView) {
                    return
                }
                VideoDetailActivity.Launcher.start(headView.context, -1, params.id)
            }
            else -> {
                val answerView: AnswerItemView = itemView as AnswerItemView
                VdsAgent.lambdaOnItemClick(parent, view, position, id)
                // In an answer view, a video child always opens the video screen, whatever its
                // position.
                if (view is HomeFeedVideoView) {
                    // 跳转视频
                    VideoDetailActivity.Launcher.start(view.context, -1, params.id)
                } else if (position == 2) {
                    // Position 2 opens the detail page only when there are at least three
                    // pictures. With two pictures, a click at position 2 does nothing. If the id
                    // is null, params.id!! throws.
                    val cells = params.picVOList
                    if (cells != null && cells.size >= 3) {
                        // 进入详情页
                        FeedDetailActivity.startWithTheme(
                            answerView.context,
                            params.id!!,
                            3,
                            "内容详情-提问"
                        )
                    }
                }
            }
        }
    }
}
