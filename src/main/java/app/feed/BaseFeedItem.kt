/*
 * Provides shared behaviour for feed list items. The constructor derives a numeric id from the
 * feed's source, banner or topic id. bind adjusts the row's alpha and background depending on the
 * hosting activity. markAsRead adds the source id to a shared keyword set, which bind later checks
 * to keep the row dimmed. track vibrates briefly, shows one reused dislike popup below the row and
 * logs an analytics event.
 */
package app.feed

import analytics.Analytics
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import app.recycler.visibility.ExposureTracker
import app.click.DisLikePopWindow
import app.color.FeedHelper
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.ui.search.SearchActivity
import app.ui.list2.BaseItemModel
import app.search.ui.SearchKeywords
import app.ui.list2.ItemViewHolder

abstract class BaseFeedItem(var feedDetail: FeedDetail, val fromPage: String) : BaseItemModel() {

    var exposureTracker: ExposureTracker? = null
    var feedHandler: FeedItemClickListener? = null
    var hasUninterestedShown = false
    /**
     * Set by computeIdHash together with the base model id; it stays 0 when the detail has no
     * source, banner or topic.
     */
    var idHash = 0L
    var uninterestedWindow: DisLikePopWindow? = null
    companion object {
        @JvmStatic
        fun trackItemClick(holder: TextHolder, data: FeedDetailSource, position: Int, from: String, isFromSearch: Boolean) {
            FeedHelper.playClickAnimation(holder.itemView.context, holder.itemView, data.id, holder.selectedPosition, position, from, isFromSearch)
        }
    }

    fun track(context: Context, rootView: View, feedId : String?, userName: String?, position : Int) {
        // Returns without vibrating, showing a popup or logging when the id is null or empty or
        // the position is negative.
        if (feedId.isNullOrEmpty() || position < 0) {
            return
        }

        val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            vibrator.vibrate(VibrationEffect.createOneShot(50,VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            vibrator.vibrate(50);
        }

        if (uninterestedWindow == null) {
            uninterestedWindow = DisLikePopWindow(context)
        }
        // Closes a popup that is already showing, so it can be refilled and shown again for this
        // row.
        uninterestedWindow?.dismiss()
        val window = uninterestedWindow
        if (window != null) {
            window.feedId = feedId
            window.userName = userName
            window.position = position
        }
        window?.showAsDropDown(rootView)
        Analytics.track(
            "uninterested_window_show",
            mapOf(Pair("content_id", feedId))
        )
    }

    fun markAsRead(holder: ItemViewHolder) {
        // Only search screens dim rows, which matches the check in bind.
        if(holder.itemView.context !is SearchActivity){
            return
        }
        val source = feedDetail.source
        if(source != null){
            holder.itemView.alpha=0.6f
            source.hasRead = true
            // The shared set keeps the read state beyond this item instance, so bind dims a
            // rebuilt row with the same id.
            SearchKeywords.keywords.add(source.id)
        }
    }


    override fun bind(holder: ItemViewHolder) {
        feedHandler?.onFeedDetail(feedDetail)
        if (holder.itemView.context is SearchActivity) {
            val source = feedDetail.source
            if (source != null && (source.hasRead || SearchKeywords.keywords.contains(source.id))) {
                holder.itemView.alpha = 0.6f
            } else {
                holder.itemView.alpha = 1f
            }
        }
       if(holder.itemView.context is ProfileActivity || holder.itemView.context is NewTopicFeedListActivity){
           holder.itemView.setBackgroundColor(Color.TRANSPARENT)
       }
    }

    init {
        // Source takes precedence over banner, and banner over topic; a null banner or topic id is
        // hashed as the empty string.
        if (feedDetail?.source != null) {
            feedDetail?.source?.let { computeIdHash(id = it.id) }
        } else if (feedDetail?.banner != null) {
            computeIdHash(feedDetail?.banner?.id ?: "")
        }else if(feedDetail?.topicInfo != null){
            computeIdHash(feedDetail?.topicInfo?.topicId ?: "")
        }
    }

    // 64-bit FNV-1a hash of the id
    fun computeIdHash(id: String) {
        var value = -0x340d631b7bdddcdbL
        val len = id.length
        for (pos in 0 until len) {
            // For the id "a", the value is XORed with 97 and then multiplied by the constant, with
            // Long overflow wrapping; this repeats once per UTF-16 char.
            value = value xor id[pos].code.toLong()
            value *= 1099511628211L
        }
        idHash = value
        // Writing both fields keeps idHash equal to the base model id.
        this.id = value
    }
}
