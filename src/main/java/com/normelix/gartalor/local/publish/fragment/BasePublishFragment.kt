package com.normelix.gartalor.local.publish.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.PublishBinding2
import app.draft.DraftStore
import app.dimen.UiUtils
import app.feed.drag.PublishPicAdapter
import app.feed.drag.SpaceItemDecoration
import app.publish2.ContentLengthLimiter
import app.publish2.MediaPickResultHandler
import app.publish2.MediaPickerHelper
import app.publish2.ProfileMentionSetter
import app.publish2.PublishMediaListener
import app.publish2.PublishStateController
import app.publish2.TitleLengthWatcher
import app.toast.ToastUtil
import app.ui.callback.FocusChangeHandler
import app.ui.callback.FocusChangeListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog
import com.normelix.gartalor.local.publish.search.PublishSearchUserView
import com.normelix.gartalor.local.publish.view.PublishTopicView
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.view.AtEmojiEditTextView
import app.dispatch4.DispatchAdapter
import publish.action.PublishClickListener

/**
 * The editor page shared by the feed, ask and answer publish tabs. Subclasses give the hints and
 * the publish type (0 feed, 1 ask, 2 answer) and add their own checks to checkVideoLimits.
 */
abstract class BasePublishFragment : Fragment() {

    /** Null until the view is created and again after it is destroyed. */
    var binding: PublishBinding2? = null

    val viewBinding: PublishBinding2
        get() = binding!!

    val inputHelper = PublishStateController(this)

    val mediaHelper = MediaPickerHelper()

    /** Opens the topic list; its result selects the topic (DispatchAdapter kind 16). */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    var showTopicLayout = true
    var enableMediaPick = false
    var showCheckBox = false

    /** Media handed in by the opener, shown when the view is built. */
    var media: LocalMediaWrapper? = null
    var presetContent = ""
    var presetTitle = ""
    var autoSave = false
    var restored = false
    var selectedTopic: TopicInfo? = null
    var feedId: String? = null
    var refPostId: String? = null
    var sourceTag = ""

    /** Set once the content has been typed into; focus then brings the mention search back. */
    var hasChanges = false
    var hideSearch = false
    var lastPublishClickTime = 0L

    /** 1 public, 5 only the author; shareMode false keeps a public post out of sharing. */
    var status = 1
    var shareMode = true

    /** True while a submit is under way. */
    var editable = false

    private var draft: DraftBean? = null

    abstract fun getContentHintRes(): Int

    abstract fun getTitleHintRes(): Int

    abstract fun getPublishType(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            DispatchAdapter(16, this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_publish, container, false) as ConstraintLayout
        binding = PublishBinding2(
            root,
            root.findViewById<RelativeLayout>(R.id.layout_publish_header),
            root.findViewById<TextView>(R.id.text_preset),
            root.findViewById<TextView>(R.id.text_publish),
            root.findViewById<CheckBox>(R.id.check_show_in_homepage),
            root.findViewById<TextView>(R.id.text_add_media),
            root.findViewById<TextView>(R.id.text_limit),
            root.findViewById<AtEmojiEditTextView>(R.id.edit_content),
            root.findViewById<AppCompatEditText>(R.id.edit_title),
            root.findViewById<PublishTopicView>(R.id.topic_view),
            root.findViewById<RecyclerView>(R.id.scroll_media_pick_view),
            root.findViewById<PublishSearchUserView>(R.id.search_user_view),
            root.findViewById<TextView>(R.id.text_content_count),
            root.findViewById<TextView>(R.id.text_title_count)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    open fun initViews() {
        val vb = viewBinding
        inputHelper.viewBinding = vb
        mediaHelper.viewBinding = vb
        mediaHelper.fragment = this

        vb.titleEditor.setHint(getTitleHintRes())
        vb.contentEditor.setHint(getContentHintRes())
        vb.titleEditor.addTextChangedListener(TitleLengthWatcher(vb, inputHelper))
        vb.titleEditor.onFocusChangeListener = FocusChangeListener(1, this)
        vb.contentEditor.setAtSearchUserView(vb.searchView)
        vb.contentEditor.setFrom("发布器")
        vb.contentEditor.setAfterTextChangedListener { s ->
            hasChanges = true
            ContentLengthLimiter(vb, inputHelper).invoke(s)
        }
        vb.contentEditor.setupAtHandler()
        vb.contentEditor.onFocusChangeListener = FocusChangeHandler(1, this)
        vb.searchView.setItemClickListener(ProfileMentionSetter(vb))
        vb.searchView.updateEditListener = { vb.contentEditor.insertText(it) }

        vb.subtitleText.setOnClickListener(PublishClickListener(0, this))
        vb.limitText.setOnClickListener(PublishClickListener(1, this))

        vb.topicView.isVisible = showTopicLayout
        vb.topicView.onAddTopicBtnClick = OpenTopicListAction(this)
        vb.topicView.onTopicDeleted = {
            inputHelper.topicChanged = true
            inputHelper.refreshSubmitState()
        }
        vb.anonymousCheck.isVisible = showCheckBox

        vb.addTopicText.isVisible = enableMediaPick
        vb.userList.isVisible = false
        if (enableMediaPick) {
            val adapter = PublishPicAdapter(vb.userList.context)
            mediaHelper.mediaAdapter = adapter
            adapter.listener = PublishMediaListener(mediaHelper)
            vb.userList.layoutManager = LinearLayoutManager(vb.userList.context, LinearLayoutManager.HORIZONTAL, false)
            // The strip's tiles keep the page's 20dp edges and 8dp gaps, as on the other publish page.
            vb.userList.addItemDecoration(SpaceItemDecoration(UiUtils.dpToPx(8), UiUtils.dpToPx(20), UiUtils.dpToPx(20)))
            vb.userList.adapter = adapter
            val chooseDialog = PictureChooseDialog(requireActivity())
            val pickHandler = MediaPickResultHandler(this, mediaHelper)
            chooseDialog.resultCallback = { type, list -> pickHandler.invoke(type, list) }
            mediaHelper.chooseDialog = chooseDialog
            vb.addTopicText.setOnClickListener { chooseDialog.show() }
        }

        vb.titleEditor.setText(presetTitle)
        vb.contentEditor.setText(presetContent)
        media?.let { mediaHelper.setMedia(listOf(it)) }
        selectedTopic?.let { vb.topicView.setSelectedTopicWithoutAnimation(it) }
        draft?.let { applyDraft(it) }
        inputHelper.feedDetail?.let { applyFeedDetail(it) }
        applyLimit(if (status == 5) 16 else if (shareMode) 17 else 18, requireActivity())
        inputHelper.refreshSubmitState()
    }

    /**
     * Base limits, as the other publish page checks them: the first picked item, when a video,
     * must be under 300 MB and under ten minutes.
     */
    open fun checkVideoLimits(): Boolean {
        val first = mediaHelper.selectedMedia.firstOrNull() ?: return true
        if (first.mediaType == 2) {
            val sizeInMB = (first.size.toDoubleOrNull() ?: 0.0) / 1024 / 1024
            if (sizeInMB >= 300.0) {
                ToastUtil.showToast(R.string.toast_publish_video_over_size)
                return false
            }
            if (first.videoDuration >= 10 * 60f) {
                ToastUtil.showToast(0, "请选择时长在10分钟以内的视频")
                return false
            }
        }
        return true
    }

    /**
     * Lets the window resize for the keyboard so the focused editor stays in view; with no
     * activity given, the fragment's own host is used.
     */
    fun attachActivity(host: FragmentActivity?) {
        (host ?: activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Hides the mention search while hideSearch is set (the title editor has focus). */
    fun updateCoverLayout() {
        val vb = binding ?: return
        if (hideSearch) {
            vb.searchView.setResultVisible(false)
        }
    }

    fun showSearchView() {
        binding?.searchView?.setResultVisible(true)
    }

    /** A draft given before the view exists is applied when the view is built. */
    fun restoreDraft(draft: DraftBean?) {
        draft ?: return
        this.draft = draft
        if (binding != null) {
            applyDraft(draft)
        }
    }

    private fun applyDraft(draft: DraftBean) {
        feedId = draft.feedId
        refPostId = draft.refPostId
        status = draft.status
        shareMode = draft.shareMode
        viewBinding.titleEditor.setText(draft.title)
        viewBinding.contentEditor.setText(draft.content)
        mediaHelper.setMedia(draft.pics)
        draft.topic?.let { viewBinding.topicView.setSelectedTopicWithoutAnimation(it.toTopicDetail()) }
        applyLimit(if (status == 5) 16 else if (shareMode) 17 else 18, requireActivity())
        inputHelper.refreshSubmitState()
    }

    /**
     * Opens an existing post for editing: the page is filled from it, and the publish button is
     * enabled only once something differs from it.
     */
    fun setFeedDetail(feedDetail: FeedDetail) {
        inputHelper.feedDetail = feedDetail
        feedId = feedDetail.source?.id
        if (binding != null) {
            applyFeedDetail(feedDetail)
        }
    }

    private fun applyFeedDetail(feedDetail: FeedDetail) {
        val data = feedDetail.source?.contentData ?: return
        status = if (data.status == 5) 5 else 1
        viewBinding.titleEditor.setText(data.title)
        viewBinding.contentEditor.setText(data.content)
        data.topicTagList?.firstOrNull()?.let { viewBinding.topicView.setSelectedTopicWithoutAnimation(it) }
        applyLimit(if (status == 5) 16 else if (shareMode) 17 else 18, requireActivity())
        inputHelper.refreshSubmitState()
    }

    fun hasContent(): Boolean =
        !inputHelper.getContentText().isNullOrBlank() || !inputHelper.getTitleText().isNullOrBlank() ||
                mediaHelper.selectedMedia.isNotEmpty()

    /**
     * Saves what is on the page as a draft (style 1 feed, 2 ask, 3 answer) and returns its id.
     */
    fun buildDraft(): String {
        val bean = DraftBean()
        bean.id = draft?.id ?: ""
        bean.feedId = feedId
        bean.refPostId = refPostId
        bean.style = getPublishType() + 1
        bean.title = viewBinding.titleEditor.text?.toString()
        bean.content = viewBinding.contentEditor.text?.toString()
        bean.pics = ArrayList(mediaHelper.selectedMedia)
        bean.topic = viewBinding.topicView.selectedTopicDetail?.toDraftTopicBean()
        bean.userList = collectUserList()
        bean.shareMode = shareMode
        bean.status = status
        val id = DraftStore.updateDraft(bean)
        draft = bean
        return id
    }

    /**
     * Option 16 makes the post visible to its author only; 17 public; 18 public without sharing.
     */
    fun applyLimit(option: Int, activity: FragmentActivity) {
        status = if (option == 16) 5 else 1
        shareMode = option != 18
        val vb = binding ?: return
        val icon = activity.getDrawable(if (option == 16) R.drawable.publish_lock_close_icon else R.drawable.publish_lock_open_icon)
        icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        vb.limitText.setCompoundDrawables(icon, null, null, null)
        vb.limitText.text = activity.getText(if (option == 16) R.string.only_owner_see else R.string.limit_open)
    }

    /** Runs the action only while the page is attached to a live activity. */
    fun checkAndRun(action: () -> Unit) {
        val host = activity ?: return
        if (isAdded && !host.isFinishing) {
            action()
        }
    }

    /** The users mentioned in the content, as the publish request and the draft carry them. */
    fun collectUserList(): List<Profile> {
        val result = ArrayList<Profile>()
        binding?.contentEditor?.getSelectedUserInfo()?.forEach { (userId, nick) ->
            val profile = Profile()
            profile.userId = userId
            profile.nick = nick
            result.add(profile)
        }
        return result
    }

}
