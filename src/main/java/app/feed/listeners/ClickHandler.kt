/*
 * Serves as one click listener that does one of three jobs chosen by kind. In each branch target
 * and the two payloads are cast to the types that job needs, so a mismatch between kind and the
 * objects passed in throws ClassCastException on click. Kind 0 toggles an option in the limit
 * dialog, kind 1 handles a tap on an answer list item, and any other value closes input panels on
 * the publish screen. Each branch reports the click to VdsAgent before doing its own work.
 */
package app.feed.listeners

import android.view.KeyEvent
import android.view.View
import app.binding3.PublishBinding
import app.click.ActionOption
import app.color.FeedHelper
import app.publish2.EmojiPanelPresenter
import com.galravan.photonim.imbase.utils.Utils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.FeedCommonBottomActionItemView
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.publish.PublishActivity
import kotlin.jvm.internal.Ref

class ClickHandler(
    private val target: KeyEvent.Callback,
    private val payload1: Any,
    private val payload2: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as FeedDetailLimitDialog
                val itemView = payload1 as FeedCommonBottomActionItemView
                val item = payload2 as ActionOption
                VdsAgent.lambdaOnClick(v)
                // The first tap on an unchecked option checks it and passes its actionId to the
                // dialog's selectCallback; a tap on an option that is already checked closes the
                // dialog.
                if (!itemView.stateView.isChecked) {
                    itemView.setChecked(true)
                    dialog.selectCallback.invoke(item.actionId)
                } else {
                    dialog.dismiss()
                }
            }

            1 -> {
                val itemView = target as AnswerListItemVIew
                val data = payload1 as FeedDetailSource
                val author = payload2 as Ref.ObjectRef<UserInfo>
                VdsAgent.lambdaOnClick(v)
                // On a profile screen the tap plays the item click animation with the item's id,
                // position and from values; on any other screen it opens the profile of the user
                // held in the ObjectRef.
                if (v.context is ProfileActivity) {
                    FeedHelper.playClickAnimation(
                        itemView.context,
                        itemView,
                        data.id,
                        itemView.positon,
                        3,
                        itemView.from,
                        true
                    )
                } else {
                    ProfileActivity.Launcher.start(v.context, author.element.userId)
                }
            }

            else -> {
                val host = target as PublishActivity
                val binding = payload1 as PublishBinding
                val emojiPanel = payload2 as EmojiPanelPresenter
                VdsAgent.lambdaOnClick(v)
                // Hides the soft keyboard for the content editor, then the emoji panel, then the
                // topic label.
                Utils.keyBoard(host, binding.contentEdit, false)
                emojiPanel.hideEmojiPanel()
                binding.topicLabel.visibility = View.GONE
                VdsAgent.onSetViewVisibility(binding.topicLabel, View.GONE)
            }
        }
    }
}
