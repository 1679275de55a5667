/*
 * Fills a topic card from a TordeVioBean through the HotSonSisterView at the row's root. That view
 * receives the title, a description, a background image picked by list position and the
 * participant avatars. The click listener and both show events are set up only when the bean has a
 * topicId.
 */
package app.feed.hotson

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TordeVioBean
import com.normelix.gartalor.local.feed.hotdiscussion.view.HotSonSisterView
import tordevio.SisterImages

class HotSonSisterCard(
    context: Context,
    private val feed: TordeVioBean,
    private val feedPosition: Int
) : BaseItemModel() {

  @LayoutRes
  override fun getLayoutId(): Int = R.layout.item_model_hot_son_sister
  override fun getFactory(): ViewHolderFactory<HotSonSisterHolder> = HotSonSisterFactory()
  override fun bind(holder: ItemViewHolder) {
    val h = holder as HotSonSisterHolder

    // The row must contain a HotSonSisterView with this id, because the result is used without a
    // null check.
    val tordeVioView = h.itemView
        .findViewById<HotSonSisterView>(R.id.hot_topic_discussion_item_root)

    // Title
    feed.name?.let {
      EmojiTextUtils2.setEmojiTextSimple(tordeVioView.topicTitle, it)
    }

    // Description: the content title, or else the content text
    val title = feed.feedDataTemplate?.source?.contentData?.title
    val content = feed.feedDataTemplate?.source?.contentData?.content
    // When the name is null, or both title and content are null or empty, the matching text view
    // is not set and keeps its earlier text.
    if (!TextUtils.isEmpty(title)) {
      title?.let {
        EmojiTextUtils2.setEmojiTextSimple(tordeVioView.topicDes, it)
      }
    } else if (!TextUtils.isEmpty(content)){
      content?.let {
        EmojiTextUtils2.setEmojiTextSimple(tordeVioView.topicDes, it)
      }
    }

    // Click and card exposure tracking
    feed.topicId?.let { topicId ->
      tordeVioView.setOnClickListener(DebouncedClickListener {
        // The card's action link is opened through the module router.
        ModuleRouter.openFromContext(tordeVioView.context, feed.action)
      })

      // Sent on every bind together with the topic event below, so one bind with a topicId records
      // two events.
      Analytics.track(
          "operating_card_content_show",
          mapOf(
              Pair("card_position", "\u5361\u7247\u5217\u8868"),
              Pair("content_ID", topicId),
              Pair("title", feed.desc)
          )
      )
    }

    // Background image by position, with a default one
    tordeVioView.imageBg.let { imageBg ->
      if (feedPosition < 0 || feedPosition >= SisterImages.imageUrls.size) {
        // Positions outside the URL list fall back to this default; with three URLs, positions 0
        // to 2 use their own image, while 3 or -1 get the default.
        ImageCacheUtils.loadImage(
            tordeVioView.context,
            "https://cdn.example/images/ic_hot_sister_one.png",
            imageBg
        )
        // return@let leaves only this lambda, so the avatars and topic tracking below still run.
        return@let
      }
      ImageCacheUtils.loadImage(tordeVioView.context, SisterImages.imageUrls[feedPosition], imageBg)
    }

    // Participant avatars
    tordeVioView.setDataInner(feed.userAvatars)

    // Topic exposure tracking
    feed.topicId?.let {
      Analytics.track(
          "sister_discussion_topic_show",
          mapOf(
              Pair("topic_id", it)
          )
      )
    }
  }

  class HotSonSisterFactory : ViewHolderFactory<HotSonSisterHolder> {
    override fun create(view: View): HotSonSisterHolder = HotSonSisterHolder(view)
  }

  class HotSonSisterHolder(view: View) : TextHolder(view) {
    override fun getTextView(): TextView = TextView(itemView.context)
  }
}
