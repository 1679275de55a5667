/*
 * Shows an operation banner taken from a feed entry: bind fills the FeedOperationItemView in the
 * holder with the banner's images and title, reports an exposure, attaches a debounced click
 * handler and then runs the optional caller hook. The factory creates a FeedOperationHolder, a
 * TextHolder pointed at the title view.
 */
package app.feed

import android.view.View
import android.widget.TextView
import analytics.Analytics
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.feed.item.view.FeedOperationItemView

/**
 * 运营 banner item，使用 TextHolder
 */
class FeedOperationItem(feedDetail: FeedDetail, fromPage: String,private val onBindCallback: ((holder: ItemViewHolder) -> Unit)?) :
    BaseFeedItem(feedDetail, fromPage) {

    companion object {
        val SUPPORTED_TYPES = hashSetOf(1, 2)
    }

    private val layoutId: Int = R.layout.view_feed_operation_item

    override fun bind(holder: ItemViewHolder) {
        // The cast throws for any holder not built by this item's factory; the base bind runs
        // before the banner fields are applied.
        super.bind(holder as FeedOperationHolder)
        val banner = feedDetail.banner
        // With no banner the view is left as it was and nothing is reported, but onBindCallback
        // below still runs.
        banner?.run {
            val itemView = holder.itemView.findViewById<FeedOperationItemView>(R.id.operation_root)
            imageUrl?.let {
                ImageCacheUtils.loadImage(itemView.context, it, itemView.operationBg)
            }
            // label is loaded as an image into the action icon rather than shown as text.
            label?.let {
                ImageCacheUtils.loadImage(itemView.context, it, itemView.operationActionIcon)
            }
            itemView.operationDesc.text = title
            // 曝光统计
            Analytics.trackBannerExposure(id, title)

            holder.itemView.findViewById<FeedOperationItemView>(R.id.operation_root).apply {
                setOnClickListener(DebouncedClickListener(ViewClickDispatcher(18, banner)))
            }
        }
        onBindCallback?.invoke(holder)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getFactory(): ViewHolderFactory<FeedOperationHolder> {
        return FeedOperationItemFactory()
    }

    class FeedOperationItemFactory : ViewHolderFactory<FeedOperationHolder> {
        override fun create(view: View): FeedOperationHolder {
            return FeedOperationHolder(view)
        }
    }

    class FeedOperationHolder(view: View) : TextHolder(view) {
        override fun getTextView(): TextView {
            return itemView.findViewById(R.id.title)
        }
    }
}
