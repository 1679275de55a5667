/*
 * Shows FollowItemBean rows and tip header rows as share targets, and on a tap shows a
 * confirmation dialog previewing the shared web content. init parses the ShareWeb payload from the
 * "shareData" extra before any row can be tapped. Each friend-row click builds a new
 * ActivitiesShareContentDialog from that payload and the tapped user, stores it in the activity's
 * dialog slot and shows it. Confirming runs ShareToFriendAction and cancelling runs EmptyAction;
 * both then dismiss the dialog.
 */
package com.normelix.gartalor.share

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.galravan.photonim.imbase.chat.ChatModel
import com.galravan.photonim.imbase.chat.ShareWeb
import com.galravan.photonim.imbase.utils.EmojiTextUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.view.EmojiTextView

import app.activity.AudioVolumeAdapter
import app.ui.list.ListItemBinder
import app.ui.list.ItemHolder
import app.ui.list.SimpleListActivity
import app.binding3.FooterRecyclerBinding
import app.dimen.dpToPx
import app.ui3.loadRoundedImageWithInt
import app.net.GsonUtils
import app.share.EmptyAction
import app.share.ShareDismissListener
import app.share.ShareListViewModel
import app.share.ShareToFriendAction

class ShareListActivity : SimpleListActivity<FollowItemBean>() {

    /**
     * ViewModelProvider scopes the list model to this activity, so it outlives configuration
     * changes.
     */
    override fun createViewModel(): ListItemBinder<FollowItemBean> {
        return ViewModelProvider(this).get(ShareListViewModel::class.java)
    }

    override fun onViewReady() {
        setTitle2("分享至")
    }

    private var shareDialog: ActivitiesShareContentDialog? = null

    var chatModel: ChatModel? = null

    /**
     * Null when the intent lacks a non-empty shareData extra; the click handler then uses an empty
     * title, description and icon, and media type 3.
     */
    var shareWeb: ShareWeb? = null

    override fun init() {
        super.init()
        // A missing extra becomes an empty string, so the JSON parse is skipped rather than run on
        // null.
        val shareJson = intent.getStringExtra("shareData") ?: ""
        if (shareJson.isNotEmpty()) {
            shareWeb = GsonUtils.GSON.fromJson(shareJson, ShareWeb::class.java)
        }
        chatModel = ChatModel()
        (binding as FooterRecyclerBinding).emptyView.customEmptyText = "你的关注列表为空"
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<FollowItemBean> {
        // View type 3 is a header row; unlike friend rows it gets no click listener.
        if (viewType == 3) {
            return TipViewHolder(layoutInflater.inflate(R.layout.item_tip_share_friend_list, parent, false))
        }
        val holder = ShareFriendViewHolder(layoutInflater.inflate(R.layout.item_share_friend_list, parent, false))
        holder.clickListener = { bean ->

            val inAppIcon = shareWeb?.inAppIcon ?: ""

            val finalInAppIcon: String = if (inAppIcon.isEmpty()) {
                // inAppIcon wins when non-empty; for example inAppIcon "" with icon "a.png" yields
                // "a.png".
                shareWeb?.icon ?: ""
            } else {
                inAppIcon
            }

            val dialog = ActivitiesShareContentDialog(this, shareWeb?.ats)
            dialog.shareText = shareWeb?.title ?: ""
            val des = shareWeb?.des ?: ""
            val atUserIds = ArrayList<EmojiTextView.ExcludeRange>()
            dialog.contentText?.let {
                // Title and description, joined by a newline, are highlighted against the dialog's
                // userList; highlightAtStr fills atUserIds, which applyEmojiSpans then receives
                // with the spanned text.
                it.applyEmojiSpans(
                    EmojiTextUtils.highlightAtStr(
                        dialog.context,
                        dialog.contentText,
                        SpannableString("${dialog.shareText}\n$des"), dialog.userList, true, atUserIds
                    ), atUserIds
                )
            }
            dialog.contentText?.post { dialog.updateContentLayout() }

            if (finalInAppIcon.isNotEmpty()) {
                // The icon row is made visible only when some icon URL exists; otherwise its
                // visibility stays as the dialog left it.
                dialog.iconLayout?.visibility = View.VISIBLE
                dialog.iconImage?.loadRoundedImageWithInt(finalInAppIcon, 8.dpToPx())
            }

            val type = shareWeb?.mediaType ?: 3
            val visibility = if (type == 2) View.VISIBLE else View.GONE
            dialog.playIcon?.visibility = visibility

            val nick = bean.profile?.nick ?: ""
            val avatar = bean.profile?.avatar ?: ""

            dialog.nickTextView?.text = nick
            if(avatar.isNotEmpty()){
                dialog.avatarImage?.loadRoundedImageWithInt(avatar, 6.dpToPx())
            }

            shareDialog = dialog
            dialog.setCancelable(false)
            shareDialog?.apply {
                // The action is bound to the tapped bean; a confirm click runs it first and only
                // then dismisses the dialog.
                val shareAction = ShareToFriendAction(this@ShareListActivity , bean)
                positiveButton?.setOnClickListener {
                    shareAction()
                    dismiss()
                }
            }
            shareDialog?.apply {
                val click = EmptyAction
                negativeButton?.setOnClickListener {
                    click()
                    dismiss()
                }
            }
            AudioVolumeAdapter.updateShareMode(!(shareWeb?.shareMode ?: true))
            shareDialog?.setOnDismissListener(ShareDismissListener())
            // Replaces any dialog already shown by this activity with the share dialog
            val shownDialog: Dialog? = shareDialog
            synchronized(this) {
                // Holding the activity lock keeps dismissing the old dialog and storing the new
                // one together. show is skipped once the activity is finishing, and any Throwable
                // from show is swallowed.
                dismissDialog()
                this@ShareListActivity.dialog = shownDialog
                try {
                    if (!isFinishing) {
                        shownDialog?.show()
                    }
                } catch (ignore: Throwable) {
                }
            }
        }
        return holder
    }

    class ShareFriendViewHolder(view: View) : ItemHolder<FollowItemBean>(view) {

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val avatarView: ImageView = itemView.findViewById(R.id.image_follow_avatar)

        private val nickView: TextView = itemView.findViewById(R.id.text_follow_nick)

        var clickListener: ((FollowItemBean) -> Unit)? = null

        override fun bind(data: FollowItemBean) {
            data.profile?.let {
                val avatar = it.avatar
                avatarView.loadRoundedImageWithInt(avatar, 6.dpToPx())
                nickView.text = it.nick
            }
            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener { clickListener?.invoke(data) }
        }
    }

    class TipViewHolder(view: View) : ItemHolder<FollowItemBean>(view) {

        private val titleView: TextView = itemView.findViewById(R.id.title)

        override fun bind(data: FollowItemBean) {
            // isFollowUser selects the label: true gives the "all following" text, false the
            // "recent chats" text.
            titleView.text = if (data.isFollowUser) "全部关注" else "最近聊天"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the same dismissDialog used before each show, for a share dialog still held in the
        // activity's dialog slot.
        dismissDialog()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
