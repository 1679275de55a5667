/*
 * Binds one answer row and wires its touch handling. The factory gives fromPage to the row view
 * when it is an AnswerListItemVIew. bind creates and keeps an AnswerListItemBinding, then attaches
 * listeners that hold the feed source, the holder and this item. Those listener classes call back
 * into this item, so image-cell taps reach bindAndTrack and long presses reach track.
 */
package app.feed

import android.view.View
import android.widget.TextView
import app.binding3.AnswerListItemBinding
import app.click2.FeedClickListener
import app.imagebrowser.LongClickDispatcher
import app.color.DebouncedClickListener
import app.live.action.TopMsgClickListener
import analytics.Analytics
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew

class AnswerFeedItem(feedDetail: FeedDetail, fromPage: String) : BaseFeedItem(feedDetail, fromPage) {
    /**
     * Replaced on every bind; it stays null until the first bind.
     */
    var binding: AnswerListItemBinding? = null
    override fun getLayoutId(): Int = 0
    override fun getFactory() = object : ViewHolderFactory<AnswerViewHolder> {
        override fun create(item: View): AnswerViewHolder {
            val holder = AnswerViewHolder(item)
            if (item is AnswerListItemVIew) {
                (item).from = fromPage
            }
            return holder

        }

    }

    override fun bind(holder: ItemViewHolder) {
        holder as AnswerViewHolder
        super.bind(holder)

        //bind view with data source
        val binding = AnswerListItemBinding.bind(holder.itemView)
        this.binding = binding
        // Without a source, binding stops here. The binding is already kept, but no listeners
        // are attached on this pass.
        val feedDetailSource = feedDetail.source ?: return
        binding.rootView.bind(binding, feedDetailSource)
        holder.itemView.findViewById<View>(R.id.comment_list_click_mask).setOnClickListener(
            DebouncedClickListener(
                FeedClickListener(this, 3, feedDetailSource, holder)
            )
        )

        // 只有在“全部”中才设置长按操作
        val isAll = fromPage == "全部"
        val grid = binding.imgContainer
        // Long-press handlers are attached only on that page, while the grid's tap handlers below
        // are set on every page.
        if (isAll) {
            holder.itemView.setOnLongClickListener(null)
            holder.itemView.setOnLongClickListener(
                LongClickDispatcher(1, holder.answerView)
            )
            binding.titleText.setOnLongClickListener(null)
            binding.titleText.setOnLongClickListener(
                FeedLongClickListener(feedDetailSource, holder, this)
            )


            grid.setOnItemLongClickListener(
                FeedItemLongClickListener(feedDetailSource, holder, this)
            )

            grid.setOnLongTouchBlankListener(
                ImageGridTouchListener(this, binding, feedDetailSource, holder)
            )
        }
        holder.itemView.setOnClickListener(
            DebouncedClickListener(
                TopMsgClickListener(this, 1, feedDetailSource, holder)
            )
        )
        // Stores the position the row had at bind time on the row view.
        binding.rootView.positon = holder.layoutPosition
        grid.setOnTouchBlankListener(
            GridClickListener(
                feedDetailSource,
                holder,
                this
            )
        )

        grid.setOnItemClickListener(
            FeedItemClickListener(feedDetailSource, holder, this)
        )

    }

    /**
     * Marks the row read, logs the click, then records it through trackItemClick. Missing data
     * becomes "": no contentData gives an empty id, and a null or empty topicTagList gives an
     * empty topic id; otherwise the first tag's topicId is used. let runs without a safe call, so
     * isNullOrEmpty is what handles the null list.
     */
    fun bindAndTrack(data: FeedDetailSource, holder: AnswerViewHolder) {
        markAsRead(holder)
        Analytics.logFeedClick(
            data.contentData?.id ?: "",
            feedDetail.theme.toString(),
            data.contentData?.topicTagList
                .let { if (!it.isNullOrEmpty()) it[0].topicId else "" },
            fromPage,
            data.tag,
            data.tagCategory,
            0,
            0
        )
        trackItemClick(holder, data, feedDetail.theme, fromPage, true)
    }

    class AnswerViewHolder(item: View) : TextHolder(item) {
        /**
         * The answer_item child, which the row's long-press dispatcher receives as its target
         * view.
         */
        val answerView = itemView.findViewById<AnswerListItemVIew>(R.id.answer_item)
        override fun getTextView(): TextView =
                itemView.findViewById(com.mnn.R.id.title)

    }
}
