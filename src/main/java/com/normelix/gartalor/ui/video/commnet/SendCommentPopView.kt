/*
 * A comment input bar with an emoji row and a horizontal list for picking users to mention.
 * onInitAttrs reads the theme and emoji flags, and onInitViews and onInitListeners both read
 * isDarkTheme, so it must be set before they run. onInitListeners inflates the layout that matches
 * the theme, finds the child views and sets up the text listener. That listener caps the text
 * length, updates the remaining-count label and switches the input between a short pill and a
 * taller box as the text wraps. Mention searches go through viewModel, and their pages fill
 * AtListAdapter through search.
 */
package com.normelix.gartalor.ui.video.commnet

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import click.AtUserClickListener
import app.color.DebouncedClickListener
import app.follow.callbacks.ClickHandler
import app.color.FlagHolder
import app.dimen.EmojiImageSpan
import app.dimen.dpToPx
import app.activity.EmojiManager
import app.ui3.loadRoundedImageWithInt
import app.ui3.setMargins2
import app.feed.drag.SendButtonClickListener
import app.guide.DispatchClickListener
import app.mention2.ClearStateAction
import app.mention2.MentionCache
import app.mention2.MentionSpanHandler
import app.ui2.ViewUtils2
import app.toast.ToastShower
import app.videocomment.AtDataViewModel
import app.videocomment.ForwardActionAlt
import app.videocomment.GetAtDataAction
import app.videocomment.ProfileBeanHandler
import app.videocomment.ProfileMatchFallbackHandler
import app.videocomment.SendCommentErrorLogger
import app.videocomment.SendEmojiInsertHandler
import app.videocomment.SpanStartComparator

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.SearchProfileBean
import com.normelix.gartalor.ui.profile.avatar.data.Profile as AvatarProfile
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.AtSearchUserView
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView

/**
 * Fills in the hooks of AtSearchUserView, which the subclass only overrides here: adapter,
 * mSearchResult, mEmptyView, curSearchKey and emojiListView come from the base class.
 */
class SendCommentPopView : AtSearchUserView {
    private lateinit var editTextFl: FrameLayout
    lateinit var editText: AtEmojiEditTextView
    private lateinit var countText: TextView
    var isDarkTheme: Boolean = false
    /**
     * Read from styled attribute index 1; when true the emoji list is shown and the input frame
     * gets a 4dp bottom margin instead of 12dp.
     */
    private var showEmojiList: Boolean = false
    private lateinit var atLoadMoreLayout: ConstraintLayout

    /**
     * When null, bindSearch cancels at once and search only records the key.
     */
    var viewModel: AtDataViewModel? = null

    lateinit var sendTextView: TextView

    var onSendBtnClickListener: View.OnClickListener? = null

    private lateinit var atImage: ImageView

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this view.
         */
        var lastCommentTime: Long = 0
    }

    var afterTextChangedListener: ((s: Editable?) -> Unit)? = null

    /**
     * Bottom margin of the input, either 9dp (single line) or 33dp (tall). It is compared before
     * each change, so a margin change, relayout and background swap happen only on a real
     * transition.
     */
    private var currentPadding = 9.dpToPx()
    /**
     * The remaining count appears only when it is 50 or fewer: with 460 characters typed, 499 -
     * 460 = 39 is shown; with 400 typed, 99 stays hidden.
     */
    private fun updateCountText(remainingCount: Int) {
        if (remainingCount <= 50) {
            countText.visibility = View.VISIBLE
            countText.text = remainingCount.toString()
        } else {
            countText.visibility = View.GONE
        }
    }

    /**
     * Without a view model the search is cancelled straight away. Otherwise the keyword goes to
     * the view model, with the cancel action wrapped in ForwardActionAlt and a fallback built from
     * the keyword, the cancel action and the item handler.
     */
    override fun bindSearch(keyword: String, cancelSearch: ClearStateAction, itemClick: MentionSpanHandler) {
        val vm = viewModel ?: run {
            cancelSearch.invoke()
            return
        }
        val fallback = ProfileMatchFallbackHandler(keyword, cancelSearch, itemClick)
        vm.searchAtData(keyword, ForwardActionAlt(cancelSearch), fallback)
    }
    override fun resetSearch() {
        // Shows the results row again, undoing the hiding done by clearAtResults, before the base
        // class resets its own state.
        atLoadMoreLayout.visibility = View.VISIBLE
        super.resetSearch()
    }
    fun clearEditText() {
        editText.text?.clear()
        // Also empties the shared mention cache, so profiles mentioned in the cleared text do not
        // stay recorded.
        MentionCache.profiles?.clear()
    }
    fun resetHint() {
        editText.setHint(R.string.hit_input_comment_kind)
    }
    fun clearAtResults() {
        (adapter as AtListAdapter).setProfiles(null)
        atLoadMoreLayout.visibility = View.GONE
    }
    fun updateSendButton(s : Editable?) {
        // Whitespace-only input counts as empty, so "   " keeps the dimmed send button.
        val str = s.toString().trim()


        if (str != "") {
            sendTextView.background = resources.getDrawable(R.drawable.bg_20dp_corner_brand_purple_color, null)
            sendTextView.setTextColor(resources.getColor(R.color.black,null))
            return
        }

        // With empty text the button takes a dim style that follows the theme: a 5% white pill
        // with 40% white text when dark, the black equivalents when light.
        val bgId = if(isDarkTheme) R.drawable.bg_54dp_corner_white5_color else R.drawable.bg_54dp_corner_black5_color
        val textColorId = if(isDarkTheme) R.color.white_40 else R.color.black_40

        sendTextView.background = resources.getDrawable(bgId, null)
        sendTextView.setTextColor(resources.getColor(textColorId,null))


    }

    /** The typed text; setting it places the caret after the new text. */
    var editContent: String?
        get() = editText.text?.toString()
        set(text) {
            editText.setText(text)
            // Setting null clears the field and puts the caret at position 0.
            editText.setSelection(text?.length ?: 0)
        }
    fun getEditSpannableString() : SpannableString {
        // Returns a separate spannable built from the current text, so it keeps the emoji and
        // mention spans.
        return SpannableString(editText.text)
    }

    fun getEditable() : Editable? {
        return editText.text
    }
    val input: AtEmojiEditTextView
        get() = editText
    override fun setResultVisible(isVisible: Boolean) {
        // Ignores isVisible; any call clears and hides the mention results.
        clearAtResults()
    }

    fun setItemClickListener(listener: ((Profile) -> Unit)?) {
        (adapter as AtListAdapter).itemClickListener = listener
    }
    /**
     * @param targetNickname nickname shown in the hint; longer than 10 characters it is cut to 9 and followed by "..."
     */
    fun setReplyCommentHint (targetNickname: String) {
        val str = targetNickname
        // "abcdefghijkl" (12 chars) becomes "abcdefghi..."; a name of exactly 10 characters is
        // kept whole.
        val name = if(str.length > 10) {
            str.substring(0, 9) + "..."
        } else str

        editText.setHint("回复:${name}")
    }

    override fun onInitViews() {

        // The adapter takes the theme value that isDarkTheme holds at this moment, and later
        // changes to isDarkTheme do not reach it.
        adapter = AtListAdapter(isDarkTheme)

        mSearchResult.adapter = adapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: ContextThemeWrapper) : super(context)

    override fun onInitAttrs(attrs: AttributeSet?, defStyle: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SendCommentPopView, 0, defStyle)
        // Attributes are read by index: 0 is the dark theme flag and 1 is the emoji list flag.
        // Both default to false, and the array is recycled once read.
        isDarkTheme = typedArray.getBoolean(0, false)
        showEmojiList = typedArray.getBoolean(1, false)
        typedArray.recycle()

    }

    override fun onInitListeners() {
        // The layout is chosen by isDarkTheme, so the attributes must already be read when this
        // runs.
        inflate(
            context,
            if (isDarkTheme) R.layout.view_send_comment_pop else R.layout.view_light_send_comment_pop,
            this
        )

        editTextFl = findViewById(R.id.edit_send_ll)
        editText = findViewById(R.id.edit_send_comment)
        countText = findViewById(R.id.remind_count)
        mEmptyView = findViewById<TextView>(R.id.no_user_text)

        atLoadMoreLayout = findViewById(R.id.at_loadmore_layout)
        mSearchResult = findViewById(R.id.at_loadmore)
        mSearchResult.loadMoreEnabled = true
        // Fetches the next page only once a page has loaded (loadedCount > 0), using the stored
        // key with isRefresh false so the results are appended.
        mSearchResult.setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener {
            override fun loadMore() {
                val nextSize = viewModel?.loadedCount!!
                if(nextSize > 0) search(curSearchKey,false)
            }
        })

        mSearchResult.run {
            // The mention results scroll horizontally, and over-scroll effects are turned off.
            layoutManager = LinearLayoutManager(this@SendCommentPopView.context, LinearLayoutManager.HORIZONTAL, false)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        atImage = findViewById(R.id.at_image)

        // Uses the same two backgrounds as the text listener below: an 18dp-corner box when the
        // text spans several lines, otherwise a 54dp pill.
        if(editText.lineCount > 1){
            editTextFl.background = resources.getDrawable(
                if (isDarkTheme) R.drawable.bg_18dp_corner_white5_border
                else R.drawable.bg_18dp_corner_black5_color, null
            )
        }
        else {
            editTextFl.background = resources.getDrawable(
                if (isDarkTheme) R.drawable.bg_54dp_corner_white5_color
                else R.drawable.bg_54dp_corner_black5_color, null
            )
        }

        // At-search is turned on only while the ClickHandler call runs and turned off again right
        // after it. Rapid clicks are filtered by DebouncedClickListener.
        atImage.setOnClickListener(DebouncedClickListener { editText.setAtSearchEnabled(true); ClickHandler(ClickHandler.TYPE_AT, this).onClick(it); editText.setAtSearchEnabled(false) })


        editText.setAfterTextChangedListener { editable ->
            val str = editable.toString()
            // Text over 499 characters is cut to its first 499. For example, pasting 520
            // characters keeps 499, puts the caret at the end and shows a count of 0.
            if (str.length > 499) {
                ToastShower.showSafely("评论最多输入500字哦")
                val newText = str.substring(0, 499)
                // setText is wrapped in the same switch-on and switch-off of at-search as the at
                // button.
                editText.setAtSearchEnabled(true)
                editText.setText(newText)
                editText.setAtSearchEnabled(false)
                editText.setSelection(499)
                updateCountText(0)
            }
            else {
                updateCountText(499 - str.length)
            }
            // The outside listener receives the editable after the count is updated but before the
            // size is adjusted.
            afterTextChangedListener?.invoke(editable)
            val layout = editText.layout
            // Before the first layout pass there are no line metrics, so the size is left
            // unchanged.
            if(layout != null) {
                // The first time the text wraps to more than one line, the input switches to the
                // 33dp margin and the boxed background.
                if(currentPadding != 33.dpToPx() && layout.lineCount > 1) {
                    currentPadding = 33.dpToPx()
                    editText.setMargins2(bottom = currentPadding)
                    editText.requestLayout()
                    editText.invalidate()
                    editTextFl.background = resources.getDrawable(
                        if (isDarkTheme) R.drawable.bg_18dp_corner_white5_border
                        else R.drawable.bg_18dp_corner_black5_color, null
                    )
                }
                else {
                    // Already tall and still wrapped, so nothing changes; the input shrinks back
                    // only once the text fits on one line.
                    if ( layout.lineCount > 1)  return@setAfterTextChangedListener
                    val content = editText.text
                    val text = content.toString()
                    if (content == null)  return@setAfterTextChangedListener

                    // Measure the single line width, counting emoji spans by their drawable width
                    val paint = editText.paint
                    var lineWidth = 0f

                    // i marks where the plain text still to be measured starts. Each emoji span,
                    // in start order, adds the text before it plus its drawable width, and i then
                    // jumps to the span's end. For "ab[emoji]c", the width is the width of "ab",
                    // plus the drawable's width, plus the width of "c".
                    var i = 0
                    val spans = content.getSpans(0, text.length, EmojiImageSpan::class.java)
                    val sortedSpans = spans.sortedWith(SpanStartComparator<EmojiImageSpan>(content))

                    sortedSpans.forEach { span ->
                        val start = content.getSpanStart(span)
                        val end = content.getSpanEnd(span)
                        lineWidth += paint.measureText(text, i, start)
                        lineWidth += (span?.drawable?.bounds?.width() ?: 0)
                        i = end
                    }
                    lineWidth += paint.measureText(text, i, text.length)
                    // The line width limit is the screen width minus 144dp (60+12+8+40+24). On a
                    // 360dp-wide screen that leaves 216dp, converted to pixels.
                    val maxWidth = (ViewUtils2.getScreenWidth() - 60.dpToPx() - 12.dpToPx() - 8.dpToPx() - 40.dpToPx() - 24.dpToPx()).toFloat()
                    // A single line that fills the available width grows the input before the text
                    // actually wraps.
                    if(lineWidth >= maxWidth && currentPadding != 33.dpToPx() ) {
                        currentPadding = 33.dpToPx()
                        editText.setMargins2(bottom = currentPadding)
                        editText.requestLayout()
                        editText.invalidate()

                        editTextFl.background = resources.getDrawable(
                            if (isDarkTheme) R.drawable.bg_18dp_corner_white5_border
                            else R.drawable.bg_18dp_corner_black5_color, null
                        )
                    }
                    else if (lineWidth < maxWidth && currentPadding != 9.dpToPx() ) {
                        currentPadding = 9.dpToPx()
                        editText.setMargins2(bottom = currentPadding)
                        editText.requestLayout()
                        editText.invalidate()
                        editTextFl.background = resources.getDrawable(
                            if (isDarkTheme) R.drawable.bg_54dp_corner_white5_color
                            else R.drawable.bg_54dp_corner_black5_color, null
                        )
                    }




                }

            }

        }
        sendTextView = findViewById(R.id.text_send_comment)

        sendTextView.setOnClickListener(SendButtonClickListener(19, this))



        setOnClickListener(DispatchClickListener(22, this))


        // The emoji row is shown only when the attribute asks for it. Tapping an emoji goes to
        // SendEmojiInsertHandler, which is given this view.
        if (showEmojiList) {
            emojiListView = findViewById(R.id.emoji_list)
            emojiListView.updateData(EmojiManager.emojis)
            emojiListView.visibility = View.VISIBLE
            emojiListView.itemClickListener = SendEmojiInsertHandler(this)
        }

        val params = editTextFl.layoutParams as ViewGroup.MarginLayoutParams
        // The gap below the input shrinks to 4dp when the emoji row sits underneath it.
        params.bottomMargin = if(showEmojiList) 4.dpToPx() else 12.dpToPx()
        editTextFl.layoutParams = params

    }


    override fun search(key: String, isRefresh: Boolean) {
        // A refresh stores the key and rewinds paging to page 0 with nothing loaded; a load-more
        // keeps the current paging state.
        if(isRefresh){
            curSearchKey = key
            viewModel?.currentPage = 0
            viewModel?.loadedCount = 0
        }
        viewModel?.apply {
            val onSuccess: (SearchProfileBean) -> Unit = { searchData ->
                val empty = searchData.lists.isNullOrEmpty()
                if(empty){
                    if(isRefresh){
                        mEmptyView?.visibility = View.VISIBLE
                        mSearchResult.visibility = View.GONE
                    }
                }
                else{
                    // A refresh replaces the list; a load-more appends the new profiles to the
                    // existing ones.
                    if (isRefresh) {
                        mEmptyView?.visibility = View.GONE
                        mSearchResult.visibility = View.VISIBLE
                        (adapter as AtListAdapter).setProfiles(searchData.lists)
                    } else {
                        val atListAdapter = adapter as AtListAdapter
                        val lists = searchData.lists
                        if (!lists.isNullOrEmpty()) {
                            atListAdapter.profiles.addAll(lists)
                            atListAdapter.notifyDataSetChanged()
                        }
                    }
                }
                mSearchResult.isLoading = false
            }
            val onFail: () -> Unit = {
                ToastShower.showSafely("网络异常")
                if(isRefresh){
                    mEmptyView?.visibility = View.VISIBLE
                    mSearchResult.visibility = View.GONE
                }
                mSearchResult.isLoading = false
            }
            // The request is sent with the view model's current page and page size, and the search
            // text is the key passed in.
            val param = mapOf("index" to currentPage.toString(), "count" to pageSize.toString(), "searchText" to (key))
            launchApiWithCallbacks(block = GetAtDataAction(this, param, null), onSuccess = ProfileBeanHandler(this, onSuccess, onFail), onFailure = SendCommentErrorLogger(onFail))
        }
    }

    /**
     * Holds the profiles shown as mention results. The adapter default is dark, but onInitViews
     * passes the view's own theme.
     */
    class AtListAdapter( val isDarkTheme: Boolean = true) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val profiles = ArrayList<AvatarProfile>()
        var itemClickListener: ((Profile) -> Unit)? = null

        @SuppressLint("NotifyDataSetChanged")
        fun setProfiles(newProfiles: List<AvatarProfile>?) {
            profiles.clear()

            if (!newProfiles.isNullOrEmpty())
                profiles.addAll(newProfiles)

            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return profiles.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
           if(holder !is AtViewHolder) {
                return
            }
            val profile = profiles[position]

            // The holder's one Profile object is filled again on every bind, with a blank userId
            // or nick when the data lacks them.
            holder.profile?.userId = profile?.profile?.userId ?: ""
            holder.profile?.nick = profile?.profile?.nick ?: ""
            val userItemView = holder.userItemView
            FlagHolder.checkFlagAlt()
            profile?.profile?.nick
            FlagHolder.checkFlagAlt()
            // The name color follows the adapter's theme: white when dark, black when light.
            if(isDarkTheme) userItemView.name.setTextColor(ViewUtils2.getColor2(R.color.white))
            else userItemView.name.setTextColor(ViewUtils2.getColor2(R.color.black))
            userItemView.name.text = profile?.profile?.nick
            // The avatar is loaded with 22dp rounded corners.
            userItemView.imageAvatar.loadRoundedImageWithInt(profile?.profile?.avatar, 22.dpToPx())
            // Passes the adapter's current click listener to the holder, so the listener set at
            // the last bind is the one used.
            holder.itemClickListener = itemClickListener

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return AtViewHolder(parent)
        }
    }
    /**
     * Each holder owns one Profile and one click listener, which AtUserClickListener gets by
     * holding the holder itself; both are refilled in onBindViewHolder.
     */
    class AtViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(AtSingleUserItemView(parent.context)) {
        val userItemView: AtSingleUserItemView = itemView as AtSingleUserItemView
        var itemClickListener: ((Profile) -> Unit)? = null
        val profile: Profile = Profile()
        init {
            userItemView.rootView.setOnClickListener(AtUserClickListener(this))
        }
    }
}
