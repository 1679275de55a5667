/*
 * Backs a RecyclerView of badges where position 0 is a header built from medalList and each later
 * position is an item built from the medalDetails entry at that same index. The item count comes
 * only from medalDetails, so the header uses one slot of that list. The header shows either the
 * worn badge or a placeholder, plus greeting, nickname, day count and an achieved-badge count with
 * the number highlighted. Items bind a MedalDetail and get a click handler carrying it.
 */
package badge

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.badge.list.BadgeItemView
import com.normelix.gartalor.local.badge.list.BadgeListHeaderView
import com.normelix.gartalor.local.bean.MedalDetail
import com.normelix.gartalor.local.bean.MedalList

class BadgeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Feeds only the header; when it is null the header binding is skipped and the view keeps
     * whatever it last showed.
     */
    var medalList: MedalList? = null

    /**
     * Drives the item count, with index 0 taken by the header, so the entry at index 0 is never
     * shown. Example: 5 details give the header plus items for entries 1 to 4.
     */
    var medalDetails: List<MedalDetail>? = null

    /**
     * Zero when the list is null or empty, so the header is not shown either without details.
     */
    override fun getItemCount(): Int {
        return if (medalDetails.isNullOrEmpty()) {
            0
        } else {
            medalDetails!!.size
        }
    }

    /**
     * Only position 0 is the header; HeaderSpanSizeLookup uses this type to give it the full row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_VIEW_TYPE_HEADER
        } else {
            ITEM_VIEW_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_TYPE_HEADER) {
            HeaderViewHolder(parent)
        } else if (viewType == ITEM_VIEW_TYPE_NORMAL) {
            ItemViewHolder(parent)
        } else {
            ItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 && holder is HeaderViewHolder) {
            val headerViewHolder = holder as HeaderViewHolder
            val medalList = medalList
            val headerView = headerViewHolder.headerView

            if (null != medalList) {

                val curBadge = medalList.curBadge
                val wearLayout = headerView.wearLayout
                val noWearText = headerView.noWearText
                val badgeDesc = headerView.badgeDesc
                val badgeImage = headerView.badgeImage

                // The four views switch together between the worn-badge and no-badge states, and
                // each change is also reported to VdsAgent.
                if (curBadge != null) {
                    noWearText.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(noWearText, View.GONE)
                    badgeImage.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(badgeImage, View.VISIBLE)
                    wearLayout.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(wearLayout, View.VISIBLE)
                    badgeDesc.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(badgeDesc, View.VISIBLE)

                    UiUtils.loadImage(medalList.curBadge?.cover, badgeImage)
                    headerView.badgeName.text = medalList.curBadge?.name
                    badgeDesc.text = medalList.curBadge?.achieveDesc

                } else {
                    noWearText.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(noWearText, View.VISIBLE)
                    badgeImage.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(badgeImage, View.GONE)
                    wearLayout.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(wearLayout, View.GONE)
                    badgeDesc.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(badgeDesc, View.GONE)
                }

                headerView.greetText.text = "Hi"
                headerView.nicknameText.text = medalList.nick
                headerView.introText.text = "这是你来到Hertown的第" + medalList.days + "天"

                val badgeCountText = "已获得" + medalList.achieveCount + "枚徽章"
                val countText = headerView.badgeCountText

                // When the view already holds a Spannable, that text is reused and the new spans
                // are added to it; badgeCountText is used only when it does not.
                var spannable: Spannable
                if (countText.text is Spannable) {
                    spannable = countText.text as Spannable
                } else {
                    spannable = SpannableStringBuilder(badgeCountText)
                }
                // The span runs from the three-character prefix to the three-character suffix. For
                // achieveCount 12 the text is "已获得12枚徽章" and the span covers "12".
                val countEnd = spannable.length - 3
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FFE090")), 3, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                spannable.setSpan(StyleSpan(Typeface.BOLD), 3, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                countText.text = spannable
            }
        } else if (holder is ItemViewHolder) {
            val itemViewHolder = holder as ItemViewHolder
            // The adapter position indexes medalDetails directly, the same list whose size is the
            // item count.
            val medalDetail = medalDetails?.get(position)
            val badgeView = itemViewHolder.badgeView
            badgeView.setData(medalDetail)
            // The listener is replaced on every bind so a recycled view carries the detail for its
            // current position.
            badgeView.setOnClickListener(ViewClickHandler(12, medalDetail))
        }
    }

    class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(BadgeListHeaderView(parent.context)) {

        val headerView: BadgeListHeaderView

        /**
         * The header view is created in code, not inflated, and its height wraps its content.
         */
        init {
            headerView = itemView as BadgeListHeaderView
            headerView.layoutParams = ConstraintLayout.LayoutParams(androidx.media.b.R(), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(BadgeItemView(parent.context)) {
        companion object {

            const val INITIAL_POSITION = 0
        }

        val badgeView: BadgeItemView

        /**
         * Item views fill the parent width and wrap their height.
         */
        init {
            badgeView = itemView as BadgeItemView
            badgeView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        /**
         * Internal so HeaderSpanSizeLookup can compare against it.
         */
        internal const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_NORMAL = 1
    }
}
