/*
 * When invoked, puts the publish screen into user-search mode. It marks the keyboard visible on
 * the shared presenter and gives the search panel a bottom margin based on panelHeight. It hides
 * the top and user bars, shows the search panel and anchors the content editor above it. If the
 * topic bar is visible, it also collapses the topic row and hint, hides the emoji panel and opens
 * the keyboard on the content editor.
 */
package app.publish2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravan.photonim.imbase.utils.Utils
import com.growingio.android.sdk.autoburry.VdsAgent
import app.dimen.UiUtils

class PublishLayoutUpdater(
    private val presenter: EmojiPanelPresenter,
) : Function0<Unit> {
    override fun invoke() {
        val emojiPanelPresenter = this.presenter
        emojiPanelPresenter.keyboardVisible = true
        val binding = emojiPanelPresenter.viewBinding

        // 调整用户搜索面板的外边距，底部额外留出 panelHeight
        val marginParams = binding.searchUserView.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin is panelHeight plus UiUtils.dpToPx(8); for example, a panelHeight of
        // 600 and a dpToPx result of 24 give 624.
        marginParams.setMargins(
            UiUtils.dpToPx(8),
            0,
            UiUtils.dpToPx(8),
            emojiPanelPresenter.panelHeight + UiUtils.dpToPx(8)
        )
        binding.searchUserView.layoutParams = marginParams

        // 隐藏顶部栏和用户栏，显示用户搜索面板
        binding.topBar.visibility = View.GONE
        VdsAgent.onSetViewVisibility(binding.topBar, View.GONE)
        binding.userBar.visibility = View.GONE
        VdsAgent.onSetViewVisibility(binding.userBar, View.GONE)
        binding.searchUserView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(binding.searchUserView, View.VISIBLE)

        // 将内容编辑框约束到用户搜索面板
        val contentParams = binding.contentEdit.layoutParams as ConstraintLayout.LayoutParams
        // The editor's bottom now follows the search panel's top, so it shrinks as the panel's
        // margin grows.
        contentParams.bottomToTop = binding.searchUserView.id
        binding.contentEdit.layoutParams = contentParams

        // 表情面板可见时，将其隐藏并弹出键盘
        if (binding.topicBar.visibility == View.VISIBLE) {
            binding.topicBar.visibility = View.GONE
            VdsAgent.onSetViewVisibility(binding.topicBar, View.GONE)
            binding.topicText.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(binding.topicText, View.INVISIBLE)
            binding.tipText.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(binding.tipText, View.INVISIBLE)
            emojiPanelPresenter.hideEmojiPanel()
            Utils.keyBoard(emojiPanelPresenter.activity, binding.contentEdit, true)
        }
    }
}
