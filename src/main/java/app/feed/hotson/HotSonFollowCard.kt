/*
 * Binds one feed entry to a list row. The model supplies the layout and holder factory, the holder
 * looks up its child views once when it is built, and bind fills them from the feed's source each
 * time the row is bound. A tap on the container opens the content's action through the router, and
 * the preview area is hidden or shows either the first picture or the video cover. Each view
 * reference in the holder is nullable, so a layout without one of those ids skips that step, and
 * each bind ends by sending a show event.
 */
package app.feed.hotson

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import analytics.Analytics
import app.color.DebouncedClickListener
import app.color.EmojiTextUtils2
import app.color.ImageCacheUtils
import app.deeplink.ModuleRouter
import app.feed.TextHolder
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.view.EmojiTextView
import com.talvetra.momo.android.view.RoundCornerImageView

class HotSonFollowCard(
    val context: Context,
    val feed: FeedDetail,
    private val showDivider: Boolean,
    val topicInfo: TopicInfo?
) : BaseItemModel() {
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.item_model_hot_son_my_follow
    override fun getFactory(): ViewHolderFactory<HotSonFollowHolder> = HotSonFollowFactory()
    override fun bind(holder: ItemViewHolder) {
        // The cast assumes the holder came from HotSonFollowFactory; a holder of any other type
        // throws ClassCastException.
        val h = holder as HotSonFollowHolder
        if (showDivider) {
            h.lineView?.let {
                it.visibility = View.GONE
                VdsAgent.onSetViewVisibility(it, View.GONE)
            }
        } else {
            h.lineView?.let {
                it.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(it, View.VISIBLE)
            }
        }
        // The result is used without a null check, so the layout must contain ll_container. The
        // listener is replaced on each bind, and a null action is still passed to the router.
        h.itemView.findViewById<View>(com.veldavan.wish.R.id.ll_container).setOnClickListener(DebouncedClickListener {
            ModuleRouter.openFromContext(
                h.itemView.context,
                feed.source?.contentData?.action
            )
        })
        h.titleView?.let {
            val title: String = feed.source?.contentData?.title ?: ""
            it.text = title
            // The elvis operator has already turned null into an empty string, so a missing title
            // and an empty title both hide the view.
            val visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.visibility = visibility
            VdsAgent.onSetViewVisibility(it, visibility)
        }
        h.nameView?.let {
            val title: String = feed.source?.userInfo?.name ?: ""
            // Unlike the title, the name view is never hidden; a missing name just shows empty
            // text.
            it.text = title
        }
        feed.source?.let { source ->
            source.contentData?.let { contentData ->
                val contentDataText = contentData.content
                h.contentView?.let {
                    // The content text, null included, is passed on only when contentData exists;
                    // without contentData the view is left untouched.
                    EmojiTextUtils2.setEmojiTextSimple(it, contentDataText)
                }
            }
            source.userInfo?.avatarUrl?.let { avatarUrl ->
                h.avatarView?.let {
                    ImageCacheUtils.loadImage(context, avatarUrl, it)
                }
            }
            // Neither pictures nor videos: hide the preview; pictures: show the first one; else show the video cover
            if (source.contentData?.picVOList?.isEmpty() == true && source.contentData?.videos?.isEmpty() == true) {
                h.picView?.let {
                    it.visibility = View.GONE
                }
                h.playIconView?.let {
                    it.visibility = View.GONE
                }

            } else if (source.contentData?.picVOList.isNullOrEmpty().not()) {
                h.picView?.let {
                    it.visibility = View.VISIBLE
                }
                h.playIconView?.let {
                    it.visibility = View.GONE
                }
                source.contentData?.picVOList?.let {
                    // get(0) runs only after the check above saw a non-empty list, so index 0
                    // exists; the element itself may still be null and is checked below.
                    it.get(0).let { pic ->
                        val picView = h.picView
                        if (pic != null && picView != null) {
                            ImageCacheUtils.loadImage(context, pic.url, picView)
                        }
                    }
                }

            } else {
                h.playIconView?.let {
                    it.visibility = View.VISIBLE
                }
                h.picView?.let {
                    it.visibility = View.VISIBLE
                }
                source.contentData?.videos?.let {
                    // firstOrNull leaves the cover unloaded when the video list is null or empty,
                    // although both views have already been made visible.
                    it.firstOrNull()?.let { video ->
                        h.picView?.let { picView ->
                            ImageCacheUtils.loadImage(context, video.cover, picView)
                        }
                    }
                }
            }
        }
        // This runs on every bind, so a row bound again reports the show event again; either id
        // may be null in the map.
        Analytics.track(
            "follow_topic_content_show", mapOf(
                Pair("topic_id", topicInfo?.topicId),
                Pair("content_id", feed.source?.contentData?.id)
            )
        )
    }

    class HotSonFollowFactory : ViewHolderFactory<HotSonFollowHolder> {
        override fun create(view: View): HotSonFollowHolder = HotSonFollowHolder(view)
    }

    class HotSonFollowHolder(view: View) : TextHolder(view) {
        /**
         * Each call returns a new TextView that is not attached to this row's layout.
         */
        override fun getTextView(): TextView = TextView(itemView.context)
        val lineView: View? = view.findViewById(R.id.view_line)
        val titleView: TextView?
        val nameView: TextView?
        val contentView: EmojiTextView?
        val avatarView: RoundCornerImageView?
        val picView: RoundCornerImageView?
        val playIconView: ImageView?

        init {
            view.findViewById<LinearLayout>(R.id.ll_first)
            titleView = view.findViewById(R.id.tv_title)
            nameView = view.findViewById(R.id.tv_name)
            contentView = view.findViewById(R.id.tv_content)
            avatarView = view.findViewById(R.id.iv_avatar)
            picView = view.findViewById(R.id.iv_pic)
            playIconView = view.findViewById(R.id.iv_hot_play)
        }
    }
}
