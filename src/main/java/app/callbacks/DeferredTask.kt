package app.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galravan.photonim.imbase.expose.RecyclerViewExposureLogHelper
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.ui.torletra.PublishTorleTraActivity
import com.normelix.gartalor.view.EmojiTextView
import app.dimen.UiUtils
import app.binding3.CheckBoxItemBinding
import app.binding3.CheckBoxEditBinding
import wishverify.WishVerifier

/**
 * Runnable whose [kind] selects which deferred action runs on [target]. (Kinds 0, 1, 2 and 12 were
 * the media player's, the image loader's, the animation library's and the log SDK's own posted
 * tasks, which those libraries keep inside themselves, and kind 5 an older form of the share
 * screen's hug guide, which FeedShareActivity now shows itself; nothing in the app posts them.)
 */
class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> (target as EmojiTextView).let { it.setOriginalText(it.text) }
            4 -> RecyclerViewExposureLogHelper.exposureItems(target as RecyclerView)
            6 -> (target as FeedDetailActivity).finish()
            7 -> {
                val activity = target as LoginPhoneActivity
                val params = (activity.getBinding() as CheckBoxEditBinding).agreement.layoutParams
                        as ConstraintLayout.LayoutParams
                // Setting layoutParams again below requests a relayout with the 76dp bottom
                // margin.
                params.setMargins(0, 0, 0, UiUtils.dpToPx(76))
                (activity.getBinding() as CheckBoxEditBinding).agreement.layoutParams = params
            }
            8 -> (target as TopicFeedListActivity).finish()
            9 -> {
                val fragment = target as TopicSearchResultFragment
                fragment.headerView?.showKeyboard()
            }
            // Kind 10 has no branch of its own and falls to the else case.
            11 -> {
                val activity = target as PublishTorleTraActivity
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.isFocusable = true
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.isFocusableInTouchMode = true
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.requestFocus()
            }
            else -> WishVerifier.handlePosted(target as WishVerifier)
        }
    }
}
