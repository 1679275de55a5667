/*
 * Drives the publish screen's emoji area. It switches bars and constraints between two layout
 * states, reloads the recent-emoji row from the per-user JSON in SpUtils, and sets the toggle's
 * icon and label from emojiVisible. viewBinding and activity are lateinit and must be set before
 * any method runs. The history read here uses the same key that EmojiClickCallback writes, and
 * clicks on that row insert the emoji in brackets.
 */
package app.publish2

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.PublishBinding
import app.login.UserSession
import app.publish.EmojiAdapter
import app.publish.EmojiListType
import base.AppContext
import com.galravan.photonim.imbase.utils.Utils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.view.bean.EmojiBean
import app.net.GsonUtils
import prefs.SpUtils
import app.dimen.UiUtils

class EmojiPanelPresenter {
    lateinit var viewBinding: PublishBinding
    lateinit var activity: PublishActivity
    @JvmField var panelHeight: Int = 0
    var keyboardVisible: Boolean = false
    var emojiVisible: Boolean = false

    /**
     * Built by splitting one literal on commas, so entries keep the literal's order.
     */
    val emojiList: List<String> = "\ud83d\ude00,\ud83d\ude03,\ud83d\ude04,\ud83d\ude01,\ud83d\ude06,\ud83d\ude05,\ud83d\ude02,\ud83e\udd23,\u263a\ufe0f,\ud83d\ude0a,\ud83d\ude42,\ud83d\ude43,\ud83d\ude09,\ud83d\ude0c,\ud83d\ude0d,\ud83d\ude18,\ud83d\ude17,\ud83d\ude19,\ud83d\ude1a,\ud83d\ude0b,\ud83d\ude1b,\ud83d\ude1d,\ud83d\ude1c,\ud83d\ude0e,\ud83d\ude42,\ud83d\ude0f,\ud83d\ude12,\ud83d\ude42,\ud83d\ude14,\ud83d\ude1f,\ud83d\ude15,\ud83d\ude41,\ud83d\ude1e,\u2639\ufe0f,\ud83d\ude23,\ud83d\ude16,\ud83d\ude2b,\ud83d\ude29,\ud83d\ude22,\ud83d\ude2d,\ud83d\ude24,\ud83d\ude20,\ud83d\ude21,\ud83d\ude33,\ud83d\ude36,\ud83d\ude31,\ud83d\ude28,\ud83d\ude30,\ud83d\ude25,\ud83d\ude13,\ud83e\udd17,\ud83e\udd14,\ud83d\ude10,\ud83d\ude11,\ud83d\ude2c,\ud83d\ude44,\ud83d\ude2f,\ud83d\ude26,\ud83d\ude27,\ud83d\ude2e,\ud83d\ude32,\ud83d\ude34,\ud83e\udd24,\ud83d\ude2a,\ud83d\ude2e,\ud83d\udca8,\ud83d\ude35,\ud83d\ude35,\ud83d\udcab,\ud83e\udd10,\ud83e\udd22,\ud83e\udd27,\ud83d\ude37,\ud83e\udd12,\ud83e\udd15,\ud83d\udc7b,\ud83d\udc50,\ud83d\ude4c,\ud83d\udc4f,\ud83e\udd1d,\ud83d\udc4d,\ud83d\udc4e,\ud83d\udc4a,\u270a,\ud83e\udd1e,\u270c\ufe0f,\ud83e\udd18,\ud83d\udc4c,\ud83d\udc48,\ud83d\udc49,\ud83d\udc46,\ud83d\udc47,\u261d\ufe0f,\u270b,\ud83e\udd1a,\ud83d\udd90\ufe0f,\ud83d\udd96,\ud83d\udc4b,\ud83e\udd19,\ud83d\udcaa,\ud83d\ude4f,\ud83d\udc8b,\ud83d\udc42,\ud83d\udc40".split(",")
    val emojiHistory = EmojiAdapter()

    fun hideEmojiPanel() {
        // Visibility values are Android View constants: 8 is GONE (takes no space), 4 is INVISIBLE
        // (keeps its space) and 0 is VISIBLE.
        viewBinding.topicBar.visibility = 8
        viewBinding.topicText.visibility = 4
        viewBinding.tipText.visibility = 4
        viewBinding.userBar.visibility = 0
        val params = viewBinding.topBar.layoutParams as ConstraintLayout.LayoutParams
        // Anchors topBar above atText, with 20dp side margins and an 8dp bottom margin converted
        // to pixels.
        params.bottomToTop = viewBinding.atText.id
        params.setMargins(UiUtils.dpToPx(20), 0, UiUtils.dpToPx(20), UiUtils.dpToPx(8))
        // Reassigning layoutParams is what makes the view apply the edited constraints and
        // margins.
        viewBinding.topBar.layoutParams = params
    }

    fun showEmojiPanel() {
        keyboardVisible = false
        viewBinding.topBar.visibility = 0
        // Clears searchUserView's margins and shows its results, then re-anchors contentEdit above
        // userBar.
        val searchUserParams = viewBinding.searchUserView.layoutParams as ConstraintLayout.LayoutParams
        searchUserParams.setMargins(0, 0, 0, 0)
        viewBinding.searchUserView.layoutParams = searchUserParams
        viewBinding.searchUserView.setResultVisible(true)
        viewBinding.userBar.visibility = 0
        val contentParams = viewBinding.contentEdit.layoutParams as ConstraintLayout.LayoutParams
        contentParams.bottomToTop = viewBinding.userBar.id
        viewBinding.contentEdit.layoutParams = contentParams
        Utils.keyBoard(activity, viewBinding.contentEdit, false)
    }

    fun refreshHistory() {
        val storedJson = SpUtils.getString("emoji" + UserSession.getUserId(), "")
        // Reads the stored history, not the emojiList field; blank JSON or a null parse result
        // gives an empty list.
        val emojiList: List<EmojiBean> = if (!storedJson.isBlank()) {
            GsonUtils.fromJson(storedJson, EmojiListType().type) ?: emptyList()
        } else {
            emptyList()
        }
        // With no history, both the count label and the sticker row are GONE; with any entry, both
        // are VISIBLE.
        viewBinding.countText.visibility = if (emojiList.isNotEmpty()) 0 else 8
        viewBinding.stickerList.visibility = if (emojiList.isEmpty()) 8 else 0
        val historyRv = viewBinding.stickerList
        // Replaces the row's data in place, then notifyDataSetChanged triggers a full redraw.
        historyRv.dataList.clear()
        historyRv.dataList.addAll(emojiList)
        historyRv.adapter.notifyDataSetChanged()

        // Row clicks only insert the bracketed text; unlike EmojiClickCallback, they do not
        // reorder or save the history.
        val callback: (EmojiBean?) -> Unit = object : Function1<EmojiBean?, Unit> {
            override fun invoke(bean: EmojiBean?) {
                val text = bean?.text
                if (!text.isNullOrEmpty()) {
                    val insertText = "[$text]"
                    viewBinding.contentEdit.insertText(insertText)
                }
            }
        }
        viewBinding.stickerList.itemClickListener = callback
    }

    fun updateToggleButton() {
        // Picks the emoji icon resource when emojiVisible is true and the keyboard one otherwise;
        // the label below follows the same flag.
        val iconRes = if (emojiVisible) {
            R.drawable.publish_emoji_action_emoji_icon
        } else {
            R.drawable.publish_emoji_action_keybord_icon
        }
        val drawable = AppContext.getContext().resources.getDrawable(iconRes)
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        viewBinding.tipText.setCompoundDrawables(drawable, null, null, null)
        viewBinding.tipText.text = if (emojiVisible) "\u8868\u60c5" else "\u952e\u76d8"
    }

    /**
     * Sets topicBar's height directly in pixels; the panelHeight field is left unchanged.
     */
    fun setPanelHeight(height: Int) {
        val layoutParams = viewBinding.topicBar.layoutParams
        layoutParams.height = height
        viewBinding.topicBar.layoutParams = layoutParams
    }
}
