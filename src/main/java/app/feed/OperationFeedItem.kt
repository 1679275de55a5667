/*
 * Shows an operation banner as a list row. The factory builds a holder along with its data
 * binding. bind hands feedDetail.banner to the operation view and the binding, logs an exposure
 * and sets two tap paths, then runs the optional callback.
 */
package app.feed

import android.view.View
import android.widget.TextView
import analytics.Analytics
import app.binding3.FeedDetailBannerBinding
import app.click.ActionClickListener2
import app.color.DebouncedClickListener
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.item.view.FeedOperationItemView2

class OperationFeedItem(
    feedDetail: FeedDetail,
    fromPage: String,
    private val callback: ((ItemViewHolder) -> Unit)?
) : BaseFeedItem(feedDetail, fromPage) {

    override fun getLayoutId(): Int {
        return R.layout.view_home_feed_operation_item_2
    }

    override fun getFactory(): ViewHolderFactory<OperationViewHolder> {
        return OperationItemCreator()
    }

    class OperationItemCreator : ViewHolderFactory<OperationViewHolder> {
        override fun create(itemView: View): OperationViewHolder {
            val holder = OperationViewHolder(itemView)
            return holder
        }
    }

    class OperationViewHolder(itemView: View) : TextHolder(itemView) {
        override fun getTextView(): TextView {
            return itemView.findViewById(com.mnn.R.id.title)
        }

        /**
         * The !! makes the holder's construction throw if the view has no data binding.
         */
        val binding: FeedDetailBannerBinding =
            androidx.databinding.DataBindingUtil.bind(itemView)!!
    }

    override fun bind(hh: ItemViewHolder) {
        val holder = hh as OperationViewHolder
        super.bind(holder)
        val source = feedDetail.banner
        // With no banner nothing is bound or logged, and only the callback runs.
        if (source != null) {
            val operationView = holder.itemView.findViewById<View>(R.id.operation_root)
            val binding = holder.binding
            (operationView as FeedOperationItemView2).bind(source, binding)
            binding.setBanner(source)
            // The exposure is logged on each bind, so showing the same banner again logs it again.
            Analytics.trackBannerExposure(source.id, source.title)
            // Taps on the whole view go to ActionClickListener2 with 5; taps on a media item go to
            // BannerActionHandler, which opens the action URI and logs the click.
            operationView.setOnClickListener(DebouncedClickListener(ActionClickListener2(5, this, source)))
            binding.mediaView.onItemClick = BannerActionHandler(this, source)
        }
        callback?.invoke(holder)
    }
}
