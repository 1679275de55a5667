/*
 * Shows a paged list of reply notifications and hosts a hidden comment panel for answering them.
 * createViewModel supplies a NotifyPagingLoader set to the "REPLY" theme, createItemHolder
 * inflates one row layout per item, and AnswerCommentViewHolder.bind fills each row. init, an
 * override of the base list activity's setup hook, builds the SendCommentPopView overlay, wires
 * its @-mention search and send button, and creates an ActivityRef that onDestroy releases.
 * dismissCommentPanel hides the panel, saves its trimmed text as a draft and clears the mention
 * state that the panel shares with MentionCache.
 */
package com.normelix.gartalor.session.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.color.FlagHolder
import app.dimen.dpToPx
import app.dispatch4.CompositeListener
import app.binding3.FooterRecyclerBinding
import app.feed.drag.SendButtonClickListener
import app.guide.DispatchClickListener
import app.mention2.CommentDraftStore
import app.mention2.MentionCache
import app.messages.NotifyClickListener as NotifyItemClickListener
import app.ui.list.ItemHolder
import app.ui.list.ListItemBinder
import app.ui.list.SimpleListActivity
import app.ui2.DisplayUtils
import ext.loadImage
import ext.setMargins
import app.videocomment.AtDataViewModel
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.bean.NotifyTag
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.view.EmojiTextView
import notify.ui.NotifyClickListener
import notify.ui.NotifyPagingLoader
import prefs.ActivityRef

class AnswerAndCommentActivity :
    SimpleListActivity<Notify>() {
    
    var currentNotify: Notify? = null
    var sendCommentPopView: SendCommentPopView? = null
    var activityRef: ActivityRef? = null
    var isPendingSend: Boolean = false
    var lastSendTime: Long = 0L
    /**
     * Passed to CommentDraftStore.saveDraft as the key when dismissCommentPanel stores the unsent
     * text.
     */
    var draftKey: String = ""
    
    /**
     * Row holder whose views are looked up once and reused across items, so bind resets every view
     * it may have changed for an earlier item.
     */
    class AnswerCommentViewHolder(itemView: View) :
        ItemHolder<Notify>(itemView) {
        val normalLayout: ConstraintLayout =
            itemView.findViewById(R.id.normal_cl)
        val iconImageView: ImageView = itemView.findViewById(R.id.iv_moment_image)
        val nickView: TextView = itemView.findViewById(R.id.nick)
        val contentView: EmojiTextView = itemView.findViewById(R.id.content)
        val referenceView: EmojiTextView = itemView.findViewById(R.id.reference)
        val replyView: TextView = itemView.findViewById(R.id.reply)
        val tagsLayout: LinearLayoutCompat = itemView.findViewById(R.id.tags)
        val historyView: TextView = itemView.findViewById(R.id.history)
        
        override fun bind(data: Notify) {
            // A "HISTORY" item shows only historyView, and its click listener is set to null so a
            // handler left from a recycled normal row cannot fire.
            if (data.theme == "HISTORY") {
                historyView.visibility = View.VISIBLE
                normalLayout.visibility = View.GONE
                itemView.setOnClickListener(null)
            } else {
                historyView.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                val userInfo = data.userInfo
                loadImage(userInfo?.avatarUrl, iconImageView)
                nickView.text = userInfo?.name
                // A null or empty text hides the content view; an empty but non-null text is still
                // passed to applyEmojiSpans below.
                if (data.text.isNullOrEmpty()) {
                    contentView.visibility = View.GONE
                } else {
                    contentView.visibility = View.VISIBLE
                }
                val text = data.text
                if (text != null) contentView.applyEmojiSpans(
                    text,
                    emptyList()
                )
                val reference = data.reference
                // The reference is cleared when null, since a recycled row may still show an
                // earlier item's reference.
                if (reference != null) referenceView.applyEmojiSpans(
                    reference,
                    emptyList()
                ) else referenceView.text = ""
                // Old tag views are removed first; otherwise each rebind would append its tags to
                // those of the row's earlier item.
                tagsLayout.removeAllViews()
                if (!data.tags.isNullOrEmpty()) {
                    val tags: List<NotifyTag> = data.tags!!
                    for (i in tags.indices) {
                        val textView: TextView = TextView(itemView.context)
                        textView.text = tags[i].text
                        textView.textSize = 11f
                        // The tag's textColor and a fixed default color string are both handed to
                        // androidx.media.b.Z, and its result becomes the text color.
                        textView.setTextColor(
                            androidx.media.b.Z(
                                Color.parseColor("#80151515"),
                                tags[i].textColor
                            )
                        )
                        // Only tags with a non-empty bgColor get the smaller 10sp text, 6dp by 2dp
                        // padding and a rounded rectangle background with a 3dp radius.
                        if (tags[i].bgColor.isNotEmpty()) {
                            textView.textSize = 10f
                            textView.setPadding(
                                6.dpToPx(),
                                2.dpToPx(),
                                6.dpToPx(),
                                2.dpToPx()
                            )
                            val drawable = GradientDrawable()
                            drawable.shape = GradientDrawable.RECTANGLE
                            drawable.setColor(
                                androidx.media.b.Z(
                                    Color.parseColor("#194690ff"),
                                    tags[i].bgColor
                                )
                            )
                            drawable.cornerRadius = 3.dpToPx().toFloat()
                            textView.background = drawable
                        }
                        // Only the first tag (i == 0) gets a 4dp right margin; every later tag
                        // gets 8dp, so with three tags the margins are 4, 8 and 8dp.
                        val rightMargin = if (i < 1) {
                            4.dpToPx()
                        } else {
                            8.dpToPx()
                        }
                        val layoutParams =
                            LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        layoutParams.rightMargin = rightMargin
                        tagsLayout.addView(textView, layoutParams)
                    }
                }
                // When postId is missing, it is taken from the text after "id=" to the end of
                // action, e.g. "x?id=42" gives "42". If "id=" is absent, indexOf returns -1, and
                // the substring from index 2 is dropped by the start check; an action shorter than
                // two characters throws, and that exception is swallowed.
                if (data.postId.isNullOrEmpty()) {
                    try {
                        val start = data.action.indexOf("id=")
                        val end = data.action.length
                        val raw = data.action.substring(start + 3, end)
                        if (start >= 0) data.postId = raw
                    } catch (ignore: Exception) {
                    }
                }
                // The avatar, the whole row and the reply button each get their own listener bound
                // to this item, set on every bind so a reused row never keeps an earlier item's
                // data.
                iconImageView.setOnClickListener(DispatchClickListener(11, data))
                itemView.setOnClickListener(NotifyItemClickListener(data, 1))
                replyView.setOnClickListener(NotifyClickListener(data, 1))
            }
        }
    
    }
    
    override fun createViewModel(): ListItemBinder<Notify> {
        // ViewModelProvider returns the same loader for this activity across configuration
        // changes; the theme is set so the loader fetches "REPLY" notifications.
        return ViewModelProvider(this)[NotifyPagingLoader::class.java].apply {
            theme = "REPLY"
        }
    }
    
    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<Notify> {
        val view = layoutInflater.inflate(R.layout.item_answer_and_comment, parent, false)
        return AnswerCommentViewHolder(view)
    }
    
    override fun init() {
        super.init()
        setTitle2("回答/评论/@")
        Analytics.trackPage("回答/评论/@")
        emptyText = getString(R.string.no_messages_and_share_more_to_get_follow) //设置空白页提示内容
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        viewBinding<FooterRecyclerBinding>().toolBar.setMargins(top = statusBarHeight)
        (viewModel as NotifyPagingLoader).theme = "REPLY"
        // The panel is wrapped in the EnableEmoji theme so the views it inflates pick up that
        // style.
        sendCommentPopView = SendCommentPopView(
            ContextThemeWrapper(
                this@AnswerAndCommentActivity,
                R.style.EnableEmoji
            )
        )
        
        val atDataViewModel: AtDataViewModel =
            ViewModelProvider(this)[AtDataViewModel::class.java]
        sendCommentPopView?.viewModel = atDataViewModel
        sendCommentPopView?.input?.setAtSearchUserView(sendCommentPopView)
        sendCommentPopView?.input?.setupAtHandler()  // 配置 @ 处理器
        
        // Choosing a user from the @ results clears the list and inserts the mention; a null item
        // or field passes a blank nick or userId.
        sendCommentPopView?.setItemClickListener { item ->
            sendCommentPopView?.clearAtResults()
            sendCommentPopView?.input?.putSelectedUser(item?.nick ?: "", item?.userId ?: "")
        }
        sendCommentPopView?.afterTextChangedListener = { s ->
            sendCommentPopView?.updateSendButton(s)
        }
        sendCommentPopView?.visibility = View.GONE
        sendCommentPopView?.fitsSystemWindows = true
        // The panel fills rootLayout but starts hidden; its negative top margin pulls it up by the
        // status bar height, and fitsSystemWindows lets it pad for the system insets itself.
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topMargin = -statusBarHeight
        viewBinding<FooterRecyclerBinding>().rootLayout.addView(sendCommentPopView, layoutParams)
        // Held in a field so onDestroy can release it after the activity is torn down.
        activityRef = ActivityRef(
            this,
            windowManager,
            window.decorView,
            CompositeListener(22, this)
        )
        sendCommentPopView?.onSendBtnClickListener = SendButtonClickListener(11, this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // These flags lay the content out under the status bar with dark icons, and a transparent
        // bar color keeps the toolbar, which init moves down by the status bar height, visible.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Safe-call skips release when init never ran and activityRef is still null.
        activityRef?.release()
    }
    
    /**
     * Returns null until init has created the panel and its input.
     */
    fun getSelectedUserInfo(): HashMap<String, String>? {
        return sendCommentPopView?.input?.getSelectedUserInfo()
    }
    
    /**
     * The text is read and saved as a draft before clearEditText empties the field; in the other
     * order the draft would always be blank.
     */
    fun dismissCommentPanel() {
        sendCommentPopView?.clearAtResults()
        sendCommentPopView?.visibility = View.GONE
        val editContent = sendCommentPopView?.editContent
        val temp = editContent?.trim()?.toString()
        FlagHolder.checkFlag()
        CommentDraftStore.saveDraft(draftKey, sendCommentPopView, temp)
        sendCommentPopView?.clearEditText()
        // The pending nicks live in the shared MentionCache, so they are cleared here to keep them
        // from carrying into the next comment.
        MentionCache.pendingNicks.clear()
    }
    
    /**
     * A null view is ignored; otherwise the soft keyboard attached to that view's window is
     * hidden, with flags 0.
     */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val inputMethodManager =
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
    
}
