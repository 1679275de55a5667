package com.galravan.photonim.imbase.session

import android.view.View
import app.binding3.PublishBinding
import app.publish2.EmojiPanelPresenter
import com.galravan.photonim.imbase.utils.Utils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.PublishActivity

/**
 * Shared click listener; [kind] selects the branch, which casts [presenter], [activity] and
 * [binding] to its own types.
 */
class EmojiPanelToggleListener(
    @JvmField val presenter: Any,
    @JvmField val kind: Int,
    @JvmField val activity: Any,
    @JvmField val binding: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // publish screen: the keyboard/emoji button swaps the emoji panel and the keyboard
            3 -> {
                val panel = presenter as EmojiPanelPresenter
                val host = activity as PublishActivity
                val views = binding as PublishBinding
                VdsAgent.lambdaOnClick(v)
                // emojiVisible follows the keyboard (the keyboard callback sets it to shown), so
                // turned off it is the panel's turn.
                panel.emojiVisible = !panel.emojiVisible
                if (!panel.emojiVisible) {
                    Utils.keyBoard(host, views.contentEdit, false)
                    views.topicBar.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(views.topicBar, View.VISIBLE)
                } else {
                    views.topicBar.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(views.topicBar, View.GONE)
                    Utils.keyBoard(host, views.contentEdit, true)
                }
                panel.updateToggleButton()
            }
            else -> throw IllegalArgumentException("no click branch $kind")
        }
    }
}
