/*
 * Shows a question row by handing the feed's source and theme to the HotSonDiscussCardView in the
 * layout, and forwards HotDiscussionActionData events from EventBus to that view. bind stores the
 * holder so the subscriber can reach the view later, onAttach registers with EventBus and onDetach
 * unregisters, so events reach the card only while its row is attached.
 */
package app.feed.hotson

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.HotDiscussionActionData
import com.normelix.gartalor.local.feed.hotdiscussion.view.HotSonDiscussCardView
import app.feed.TextHolder
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotSonQuestionCard(
    private val feed: FeedDetail,
    private val compact: Boolean
) : BaseItemModel() {

  /**
   * 是否置顶
   */
  private val showTop = true
  @LayoutRes
  override fun getLayoutId(): Int = R.layout.item_model_hot_son_question
  override fun getFactory(): ViewHolderFactory<HotSonQuestionHolder> = HotSonQuestionFactory()

  /**
   * This is never cleared on detach, so it keeps pointing at the row this model was last bound to.
   */
  private var holder: HotSonQuestionHolder? = null

  override fun bind(holder: ItemViewHolder) {
    val h = holder as HotSonQuestionHolder
    this.holder = h
    // The holder is saved before this early return, so events are still forwarded even when the
    // feed has no source.
    val source = feed.source ?: return
    val discussionView = h.itemView.findViewById<HotSonDiscussCardView>(R.id.discussion_view)

    discussionView.bind(source, feed.theme, showTop, compact)
  }

  override fun onAttach(holder: ItemViewHolder) {
    // The check keeps a repeated attach from registering twice, which EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onDetach(holder: ItemViewHolder) {
    EventBus.getDefault().unregister(this)
  }

  class HotSonQuestionFactory : ViewHolderFactory<HotSonQuestionHolder> {
    override fun create(view: View): HotSonQuestionHolder = HotSonQuestionHolder(view)
  }

  class HotSonQuestionHolder(view: View) : TextHolder(view) {
    override fun getTextView(): TextView = TextView(itemView.context)
  }

  /**
   * Runs on the main thread because it touches views; if no holder has been bound yet, the event
   * is dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onShowReportDialogEvent(event: HotDiscussionActionData) {
    val discussionView =
      holder?.itemView?.findViewById<HotSonDiscussCardView>(R.id.discussion_view)

    discussionView?.onDiscussionAction(event)
  }
}
