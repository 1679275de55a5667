/*
 * Runs a screen that creates a new topic or edits an existing one, chosen by the page type extra
 * (0 create, 1 edit). init reads the extras written by start(), gets two activity-scoped view
 * models, and in edit mode loads the topic to fill the avatar and name and lock the name field; in
 * create mode it prefills the name from the search key. A text watcher keeps the character
 * counter, editor styling, error row and submit button in step with the input. handleSubmitResult
 * ends the flow: on success it posts an event, may open the topic feed and finishes; on failure it
 * shows the error text. createViewBinding builds the binding that every other method uses, so it
 * must succeed before init runs.
 */
package com.normelix.gartalor.local.topic

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.ui.animation.AnimatorUpdateHandler
import app.ui.callback.FocusChangeHandler
import app.feed.drag.SendButtonClickListener
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import databinding.ActivityTopicCreateBinding
import app.dispatch4.DispatchAdapter
import app.ui3.loadRoundedImageWithInt
import org.greenrobot.eventbus.EventBus
import prefs.ActivityRef
import app.toast.ToastUtil
import app.dimen.UiUtils.dpToPx
import app.topic.TopicFeedListViewModel
import app.topic.TopicListViewModel

class TopicCreateActivity : BaseBindingActivity<ActivityTopicCreateBinding>() {

    /**
     * ViewModelProvider(this) scopes both view models to this activity, so they survive
     * configuration changes; topicViewModel supplies the topic being edited.
     */
    var createViewModel: TopicListViewModel? = null
    var topicViewModel: TopicFeedListViewModel? = null
    /**
     * Created at the end of init and released in onDestroy.
     */
    var popupHelper: ActivityRef? = null

    var pageMode = ZERO
    /**
     * Title and button text treat any value other than 0 as edit, but only 1 loads the topic and
     * takes the edit branch in handleSubmitResult; for example, 2 shows edit labels yet follows
     * the create flow.
     */
    var pageType = ZERO
    var hasChanged = false
    var topicInfo: TopicInfo? = null
    /**
     * Only read by the edit-mode callback, where it gates the first submit state together with
     * avatar and name.
     */
    var canSubmit = false
    var source = ""
    var searchKey = ""
    /**
     * An empty string means no avatar; every submit-state calculation in this class requires it to
     * be non-empty.
     */
    var auditAvatar = ""
    /**
     * Applied in three places: the input filter, the truncation of the search key and the counter
     * text.
     */
    val maxLength = 15

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun init() {
        // These keys must match the ones written by start() in the companion object.
        pageType = intent.getIntExtra("topic_page_type", ZERO)
        source = intent.getStringExtra("topic_source") ?: ""
        searchKey = intent.getStringExtra("topic_search_key") ?: ""
        val topicId = intent.getStringExtra("topic_edit_id") ?: ""

        createViewModel = ViewModelProvider(this).get(TopicListViewModel::class.java)
        topicViewModel = ViewModelProvider(this).get(TopicFeedListViewModel::class.java)

        // title settup
        viewBinding.commonToolBar.setTitleRes(if (pageType == 0) R.string.str_create_topic else R.string.str_edit_topic)

        // text editor settup
        if (pageType == 1) {
            // The failure callback is empty, so if loading fails the name field stays enabled and
            // blank.
            topicViewModel?.getTopicInfo(
                topicId,
                {
                    topicInfo = it.topicInfo
                    auditAvatar = it.topicInfo?.auditAvatar.orEmpty()
                    val topicName = topicInfo?.name.orEmpty()

                    // render avatar
                    if (auditAvatar.isNotEmpty()) {
                        viewBinding.topicAvatar.loadRoundedImageWithInt(auditAvatar, dpToPx(24))
                        // The edit icon is shown only when an avatar URL exists.
                        viewBinding.topicAvatarEditIcon.visibility = View.VISIBLE
                    }

                    if (topicName.isNotEmpty()) {
                        // If this callback runs after the watcher below is attached, setText
                        // triggers afterTextChanged; the styling and submit state set on the
                        // following lines then override what the watcher applied.
                        viewBinding.topicEdit.setText(topicName)
                        // Same grey background and text color as the initial branch of
                        // updateEditBackground, marking the name as read-only.
                        viewBinding.topicEdit.background = getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                        viewBinding.topicEdit.setTextColor(getColor(R.color.color_010001_30))
                    }

                    val submitEnabled = auditAvatar.isNotEmpty() && topicName.isNotEmpty() && canSubmit
                    updateSubmitButton(submitEnabled)

                    // Disabled after setText, so the name shows but the user cannot change it in
                    // edit mode.
                    viewBinding.topicEdit.isEnabled = false // topic cannot be edit
                },
                { }
            )
        } else {
            // fill from search key
            if (searchKey.isNotEmpty()) {
                // Truncated by hand because the length filter is only installed later in init; a
                // 20-character key keeps its first 15, while a key of exactly 15 is kept whole.
                viewBinding.topicEdit.setText(if (searchKey.length >= maxLength) searchKey.substring(ZERO, maxLength) else searchKey)
                // The watcher is not attached yet, so this call sets the bordered style directly
                // (black border, black text).
                updateEditBackground(true, false)
            }
        }
        viewBinding.topicEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every change, including programmatic setText once attached: refresh the
            // counter, restyle, hide any earlier submit error and recompute whether submit is
            // allowed.
            override fun afterTextChanged(s: Editable?) {
                updateCountView()
                viewBinding.topicEdit.setTextColor(getColor(R.color.black))

                val enable = (viewBinding.topicEdit.text.isNullOrEmpty().not())
                // Passing valid = true means empty text falls into the light-border branch, which
                // also moves the cursor to the end.
                updateEditBackground(enable, true)
                // Clears the error row that a failed submit showed, once the user edits again.
                viewBinding.errorLayout.visibility = View.GONE

                updateSubmitButton(enable && auditAvatar.isNotEmpty())
            }
        })
        viewBinding.topicEdit.onFocusChangeListener = FocusChangeHandler(2, this)

        // Needed here because a prefilled search key was set before the watcher existed.
        updateCountView()
        viewBinding.topicEdit.filters = arrayOf(InputFilter.LengthFilter(maxLength)) // set input max length

        // submit button settup
        viewBinding.textDone.text = getString(if (pageType == 0) R.string.str_create_topic else R.string.confirm)
        viewBinding.textDone.setOnClickListener(DispatchingClickListener(26, this))

        // avatar settup
        viewBinding.topicAvatarLayout.setOnClickListener(SendButtonClickListener(5, this))

        // Must be released in onDestroy, which is the only place this class does so.
        popupHelper = ActivityRef(this, windowManager, window?.decorView, DispatchAdapter(17, this))
    }

    /**
     * Defaults let callers pass only the flag and message on failure, or the flag and topic on
     * success.
     */
    fun handleSubmitResult(success: Boolean, errMsg: String = "", topic: TopicInfo? = null) {
        if (success) {
            if (pageType == 1) {
                ToastUtil.show(0, getString(R.string.str_edit_success))
                // The second event argument distinguishes edit (1) from create (0) for
                // subscribers.
                EventBus.getDefault().post(topic?.let { TopicCreateOrEditSuccessEvent(it, 1) })
            } else {
                EventBus.getDefault().post(topic?.let { TopicCreateOrEditSuccessEvent(it, 0) })
                // Opens the new topic's feed only when the source differs from the post source
                // string and the topic has an id.
                if (source != getString(R.string.str_topic_source_post) && topic != null) {
                    topic.topicId?.let { topicId ->
                        if ((this as Any) !is NewTopicFeedListActivity) {
                            val i = Intent(this, NewTopicFeedListActivity::class.java)
                            i.putExtra("topicId", topicId)
                            i.putExtra("from_key", "")
                            startActivity(i)
                        }
                    }
                }
            }
            // Both modes close the screen after a successful submit.
            finish()
        } else {
            // The error stays visible until the next text change hides it.
            viewBinding.errorLayout.visibility = View.VISIBLE
            viewBinding.errorTips.text = errMsg
        }
    }

    /**
     * Color is set alongside isEnabled so the disabled state is also visible as 30% black.
     */
    fun updateSubmitButton(enable: Boolean) {
        viewBinding.textDone.isEnabled = enable
        viewBinding.textDone.setTextColor(getColor(if (enable) R.color.black else R.color.black_30))
    }

    // 动态展示输入字数字符串
    fun updateCountView() {
        val content = viewBinding.topicEdit.text?.toString()
        val curLen = content?.length ?: ZERO

        // For 7 characters this shows "7/15" in 30% black.
        var countText: CharSequence = "$curLen/$maxLength"
        viewBinding.topicEditCountView.setTextColor(getColor(R.color.black_30))
        // At the limit the text becomes "15/15" with only the first maxLength.toString().length
        // characters, here 2, in red; the remaining "/15" is drawn with the black set on the view.
        if (curLen >= maxLength) {
            val builder = SpannableString("$maxLength/$maxLength")
            builder.setSpan(
                ForegroundColorSpan(getColor(R.color.color_ff6560)),
                ZERO,
                maxLength.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            countText = builder
            viewBinding.topicEditCountView.setTextColor(Color.BLACK)
        }
        viewBinding.topicEditCountView.text = countText
    }

    /**
     * Runs a 200 ms linear int animation from 244dp to 165dp when show is true and the reverse
     * when false, handing each value to the update handler.
     */
    fun animateEditorHeight(show: Boolean) {
        val from = if (show) dpToPx(244) else dpToPx(165)
        val to = if (show) dpToPx(165) else dpToPx(244)
        val updateListener = AnimatorUpdateHandler(2, this)
        val interpolator = LinearInterpolator()
        val animator = ValueAnimator.ofInt(from, to)
        animator.startDelay = 0
        animator.duration = 200
        animator.addUpdateListener(updateListener)
        animator.interpolator = interpolator
        animator.start()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateEditBackground(complete: Boolean, valid: Boolean) {
        // Branch order matters: complete wins over valid, so (true, any) gives a black border and
        // black text, (false, true) a light border with grey text and the cursor at the end, and
        // (false, false) the initial grey background.
        when {
            complete -> {
                viewBinding.topicEdit.background = getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
                viewBinding.topicEdit.setTextColor(Color.BLACK)
            }
            valid -> {
                viewBinding.topicEdit.background = getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                viewBinding.topicEdit.setTextColor(getColor(R.color.color_010001_30))
                viewBinding.topicEdit.setSelection(viewBinding.topicEdit.length())
            }
            else -> {
                // 初始背景
                viewBinding.topicEdit.background = getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                viewBinding.topicEdit.setTextColor(getColor(R.color.color_010001_30))
            }
        }
    }

    override fun onDestroy() {
        // Super runs first, then the helper is released.
        super.onDestroy()
        popupHelper?.release()
    }

    override fun createViewBinding(): ActivityTopicCreateBinding {
        val view = layoutInflater.inflate(R.layout.activity_topic_create, null, false)
        // id always holds the view being checked, so the exception below names the first view that
        // came back null.
        var id = R.id.common_tool_bar_view
        val commonToolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (commonToolBar != null) {
            id = R.id.desc
            // desc and error_image must be present too, though they are not passed into the
            // binding.
            if ((c1_2.F(R.id.desc, view) as TextView?) != null) {
                id = R.id.error_image
                if ((c1_2.F(R.id.error_image, view) as ImageView?) != null) {
                    id = R.id.error_layout
                    val errorLayout = c1_2.F(R.id.error_layout, view) as LinearLayoutCompat?
                    if (errorLayout != null) {
                        id = R.id.error_tips
                        val errorTips = c1_2.F(R.id.error_tips, view) as TextView?
                        if (errorTips != null) {
                            id = R.id.text_done
                            val textDone = c1_2.F(R.id.text_done, view) as TextView?
                            if (textDone != null) {
                                id = R.id.topic_avatar
                                val topicAvatar = c1_2.F(R.id.topic_avatar, view) as RoundAspectRatioImageView?
                                if (topicAvatar != null) {
                                    id = R.id.topic_avatar_edit_icon
                                    val topicAvatarEditIcon = c1_2.F(R.id.topic_avatar_edit_icon, view) as AppCompatImageView?
                                    if (topicAvatarEditIcon != null) {
                                        id = R.id.topic_avatar_layout
                                        val topicAvatarLayout = c1_2.F(R.id.topic_avatar_layout, view) as FrameLayout?
                                        if (topicAvatarLayout != null) {
                                            id = R.id.topic_edit
                                            val topicEdit = c1_2.F(R.id.topic_edit, view) as AppCompatEditText?
                                            if (topicEdit != null) {
                                                id = R.id.topic_edit_count_view
                                                val topicEditCountView = c1_2.F(R.id.topic_edit_count_view, view) as TextView?
                                                if (topicEditCountView != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type makes this cast throw
                                                    // ClassCastException.
                                                    return ActivityTopicCreateBinding(
                                                        view as ConstraintLayout,
                                                        commonToolBar,
                                                        errorLayout,
                                                        errorTips,
                                                        textDone,
                                                        topicAvatar,
                                                        topicAvatarEditIcon,
                                                        topicAvatarLayout,
                                                        topicEdit,
                                                        topicEditCountView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If error_tips were the first null result, the message would end with that view's full
        // resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Used in place of literal 0 for defaults, substring start and span start.
         */
        const val ZERO = 0

        /**
         * No new-task flag is added, so context should be an Activity; pass pageType 1 with a
         * topicId to edit, and the empty-string defaults to create.
         */
        fun start(
            context: Context,
            pageType: Int,
            source: String = "",
            searchKey: String = "",
            topicId: String = ""
        ) {
            val intent = Intent(context, TopicCreateActivity::class.java)
            intent.putExtra("topic_page_type", pageType)
            intent.putExtra("topic_source", source)
            intent.putExtra("topic_search_key", searchKey)
            intent.putExtra("topic_edit_id", topicId)
            context.startActivity(intent)
        }
    }
}
