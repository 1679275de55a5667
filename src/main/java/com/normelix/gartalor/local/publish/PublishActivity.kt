/*
 * Runs the screen for writing a new feed post or editing an existing one, using one PublishBinding
 * that createViewBinding inflates and checks view by view. init reads the launch extras, then
 * hands the activity and that same binding to helper objects for text, media, emoji, topic, draft,
 * recommend layout and lock state, and those helpers read them in later calls. A draft or a feed
 * id from the extras restores earlier content; a feed id is loaded through VideoDetailViewModel
 * and then applied by editFeedContent. updatePublishButtons enables the atText and topicLabel
 * views from text, media and edit changes, and onBackPressed offers a draft save only while atText
 * is enabled. onCreate registers with EventBus and onDestroy unregisters and detaches the topic
 * helper.
 */
package com.normelix.gartalor.local.publish

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppContext
import feed.share.FeedBaseActivity
import app.binding3.PublishBinding
import app.click.ActionClickListener
import click.ActionClickProxy
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog
import com.normelix.gartalor.local.publish.dialog.SaveDraftDialog
import com.normelix.gartalor.local.publish.search.NewPublishSearchUserView
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.PublishEmojiListView
import app.dispatch4.CallbackDispatcher
import dimen.DensityUtils as DimenUtils
import app.dimen.GridSpacingItemDecoration
import app.ui2.DisplayUtils
import app.feed.drag.FeedDragCallback
import app.feed.drag.PublishPicAdapter
import app.feed.drag.SpaceItemDecoration
import app.callbacks.MediaCallback
import app.activity.EmojiManager
import app.video.detail.VideoDetailViewModel
import prefs.ActivityRef
import app.mention2.MentionCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.feed.listeners.ClickHandler
import permission.PermissionUtils
import com.permissionx.guolindev.PermissionX
import app.publish2.TopicMatchHandler
import app.publish2.NoOpAction
import app.publish2.ClearTopicAction
import app.publish2.ShowEmojiPanelAction
import app.publish2.ContentChangeHandler
import app.publish2.DraftPublisher
import app.publish2.EditorInsertCallback
import app.publish2.EmojiClickCallback
import app.publish2.EmojiInsertCallback
import app.publish2.EmojiPanelPresenter
import publishhelper.FinishDelayed
import app.publish2.MediaActionListener
import app.publish2.MediaResultHandler
import app.publish2.MediaStateListener
import app.publish2.PublishContentHelper
import app.publish2.PublishLockToggle
import app.publish2.PublishMediaController
import app.publish2.PublishTopicController
import app.publish2.FinishAfterCallback
import app.publish2.ProfileMentionUpdater
import app.publish2.PublishLayoutUpdater
import app.publish2.ShowTopicDialogAction
import app.publish2.TopicSetter
import app.publish2.TopicSelectCallback
import app.publish.PublishClickHandler
import app.publish.PublishListObserver
import app.topic.TopicListViewModel as PublishViewModel
import app.dimen.UiUtils

class PublishActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    companion object {
        const val TYPE_HOT = 0
        const val defaultCode = 0

        /**
         * Builds the extras callback with PublishIntentExtras, passing false as its third
         * argument, and leaves the launch itself to startWithExtras.
         */
        fun start(activity: Activity, text: String?, theme: Int, source: String?, topic: TopicInfo?) {
            startWithExtras(activity, source, PublishIntentExtras(theme, text, false, topic))
        }

        /**
         * The source extra is written before the caller's callback runs, so the callback can add
         * to it or overwrite it. The slide-in-from-bottom enter animation pairs with the
         * slide-out-to-bottom exit animation in finish.
         */
        fun startWithExtras(activity: Activity, source: String?, extras: (Intent) -> Unit) {
            val intent = Intent(activity, PublishActivity::class.java)
            intent.putExtra("source", source)
            extras.invoke(intent)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                com.talvetra.mk.bussiness.R.anim.anim_slide_in_from_bottom,
                R.anim.anim_no
            )
        }
    }

    /** Opens the publish screen in a theme, for the feed to edit (empty for a new one) and with a topic. */
    object PublishLauncher {
        /**
         * Theme and feedId are always written. The topic extra is only written when a topic is
         * given, so init's TopicInfo check finds nothing when it is absent.
         */
        fun launchFromTopic(activity: Activity, feedId: String, theme: Int, source: String?, topic: TopicInfo?) {
            startWithExtras(activity, source) { intent ->
                intent.putExtra("theme", theme).putExtra("feedId", feedId)
                if (topic != null) intent.putExtra("topic", topic)
            }
        }

        /**
         * Passes straight through to startWithExtras, with no theme or feed extras of its own.
         */
        fun launchWithSource(activity: Activity, source: String?, extras: (Intent) -> Unit) {
            startWithExtras(activity, source, extras)
        }
    }

    var lastPublishTime: Long = 0
    var isPublishing = false
    /**
     * This flag and the next two only feed updatePublishButtons, where any true one counts the
     * edited feed as changed.
     */
    var isDraftImageChange = false
    var isDraftVideoChange = false
    var isDraftVoiceChange = false
    /**
     * Holds the source extra, or "publish" when it is missing, and is handed to
     * finishDelayed.source; the value "recommend" switches init to the single-image recommend
     * layout.
     */
    var title: String = ""
    var draft: DraftBean? = null
    /**
     * Comes from the theme extra, or 1 when it is missing, and is stored into drafts by
     * onBackPressed.
     */
    var currentTheme = 1
    /**
     * Created as the last step of init and released in onDestroy.
     */
    var composeImmersion: ActivityRef? = null
    /**
     * A single media item from the launch intent; init seeds the media list with it and shows its
     * path in the recommend image.
     */
    var bitmap: LocalMediaWrapper? = null
    var defaultText: String = ""
    var mViewModel: PublishViewModel? = null

    var isFromTopic = false
    var feedId: String? = null
    /**
     * Non-null only after editFeedContent runs; it switches updatePublishButtons from new-post
     * rules to edit rules.
     */
    var mFeedDetail: FeedDetail? = null
    /**
     * This and the next three recommend fields come from extras, default to empty, and the id and
     * tags can be replaced from a style 7 draft.
     */
    var recommendUserName = ""
    var recommendUserId = ""
    var recommendUserAvatar = ""
    var recommendTags: String = ""

    /**
     * The exit animation is set after super.finish so it replaces the default one. The mention
     * profiles gathered for this screen are dropped from MentionCache.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_no, com.talvetra.momo.android.R.anim.anim_slide_out_to_bottom)
        MentionCache.clearProfiles()
    }

    /**
     * These helpers are built along with the activity, but they get the activity and the binding
     * only inside init.
     */
    val contentHelper = PublishContentHelper(this)

    internal val mediaController = PublishMediaController()

    val emojiPanelPresenter = EmojiPanelPresenter()

    val draftPublisher = DraftPublisher()

    val finishDelayed = FinishDelayed()

    val topicController = PublishTopicController()

    val lockToggle = PublishLockToggle()

    /**
     * Each helper block assigns activity and binding first, because the calls that follow read
     * them back through the helper.
     */
    override fun init() {
        currentTheme = intent.getIntExtra("theme", 1)
        draft = intent.getSerializableExtra("draft") as? DraftBean
        bitmap = intent.getSerializableExtra("bitmap") as LocalMediaWrapper?
        defaultText = intent.getStringExtra("defaultTxt") ?: ""
        isFromTopic = intent.getBooleanExtra("from_topic_detail", false)
        feedId = intent.getStringExtra("feedId")

        title = intent.getStringExtra("source") ?: "publish"
        recommendUserName = intent.getStringExtra("recommend_user_name") ?: ""
        recommendUserId = intent.getStringExtra("recommend_user_id") ?: ""
        recommendUserAvatar = intent.getStringExtra("recommend_user_avatar") ?: ""
        recommendTags = intent.getStringExtra("recommend_tags") ?: ""

        // text input
        val contentBinding = binding as PublishBinding
        // Set before anything else, since getAtUserList and updatePublishButtons both read the
        // text field through contentHelper.
        contentHelper.viewBinding = contentBinding
        val editContent = contentBinding.contentEdit
        // Links the editor to the search view that lists users while an @ mention is typed.
        editContent.setAtSearchUserView(contentBinding.searchUserView)
        editContent.setFrom("发布器")
        editContent.setupAtHandler()
        // One handler reacts during text changes and the other after them; both get the binding
        // and contentHelper.
        editContent.setTextChangedListener(TopicMatchHandler(contentBinding, contentHelper))
        editContent.setAfterTextChangedListener(ContentChangeHandler(contentBinding, contentHelper))

        // media list
        val mediaBinding = binding as PublishBinding
        mediaController.activity = this
        mediaController.viewBinding = mediaBinding
        val pictureChooseDialog = PictureChooseDialog(this)
        mediaController.pictureChooseDialog = pictureChooseDialog
        // Media picked in the dialog goes to MediaResultHandler, which feeds it to
        // mediaController.
        pictureChooseDialog.resultCallback = MediaResultHandler(this, mediaController)
        val context = mediaController.viewBinding.suggestList.context
        mediaController.mediaAdapter = PublishPicAdapter(context)
        val manager = LinearLayoutManager(mediaController.viewBinding.suggestList.context)
        // The picked media are laid out in one horizontal row, spaced by an 8, 20 and 20 dp
        // decoration.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mediaController.viewBinding.suggestList.layoutManager = manager
        mediaController.viewBinding.suggestList.addItemDecoration(
            SpaceItemDecoration(DimenUtils.dp2px(8), DimenUtils.dp2px(20), DimenUtils.dp2px(20))
        )
        mediaController.viewBinding.suggestList.adapter = mediaController.mediaAdapter
        // Drag reordering is only wired when an adapter exists. The item stays at full scale and
        // opacity at rest and shrinks to 0.9 while hovered.
        mediaController.mediaAdapter?.let { adapter ->
            val dragCallback = FeedDragCallback(adapter)
            mediaController.dragCallback = dragCallback
            dragCallback.enlargedScale = 1.0f
            dragCallback.restingAlpha = 1.0f
            dragCallback.hoverScale = 0.9f
            ItemTouchHelper(dragCallback).attachToRecyclerView(mediaController.viewBinding.suggestList)
            dragCallback.listener = MediaStateListener(mediaController, adapter)
        }
        // Item actions on the adapter, such as taps, are routed back to mediaController.
        mediaController.mediaAdapter?.listener = MediaActionListener(mediaController)

        // emoji panel
        val emojiBinding = binding as PublishBinding
        emojiPanelPresenter.activity = this
        emojiPanelPresenter.viewBinding = emojiBinding
        // Runs before the history adapter below copies emojiList.
        emojiPanelPresenter.refreshHistory()
        val emojiList = EmojiManager.emojis
        val hertownEmojiRv = emojiPanelPresenter.viewBinding.emojiList
        // Replaces the whole panel list with EmojiManager.emojis and redraws all items at once.
        hertownEmojiRv.dataList.clear()
        hertownEmojiRv.dataList.addAll(emojiList)
        hertownEmojiRv.adapter.notifyDataSetChanged()
        emojiPanelPresenter.viewBinding.emojiList.itemClickListener = EmojiClickCallback(emojiPanelPresenter)
        // Lays the history out as a six-column grid with 42 dp and 10 dp spacing.
        val gridManager = GridLayoutManager(emojiPanelPresenter.activity, 6)
        emojiPanelPresenter.viewBinding.imageList.layoutManager = gridManager
        emojiPanelPresenter.viewBinding.imageList.addItemDecoration(
            GridSpacingItemDecoration(DimenUtils.dp2px(42), DimenUtils.dp2px(10))
        )
        emojiPanelPresenter.viewBinding.imageList.isVerticalFadingEdgeEnabled = false
        emojiPanelPresenter.viewBinding.imageList.isHorizontalFadingEdgeEnabled = false
        val emojiAdapter = emojiPanelPresenter.emojiHistory
        // toMutableList makes a copy, so later changes to emojiList reach the adapter only if
        // items is assigned again.
        emojiAdapter.items = emojiPanelPresenter.emojiList.toMutableList()
        emojiAdapter.notifyDataSetChanged()
        emojiAdapter.onItemClickListener = EmojiInsertCallback(emojiPanelPresenter)
        emojiPanelPresenter.viewBinding.imageList.adapter = emojiAdapter
        emojiPanelPresenter.updateToggleButton()
        emojiBinding.topicText.setOnClickListener(ClickHandler(this, emojiBinding, emojiPanelPresenter, 2))
        emojiBinding.emojiContainer.setOnClickListener(com.galravan.photonim.imbase.session.c_2(29, emojiBinding))
        emojiBinding.tipText.setOnClickListener(
            com.galravan.photonim.imbase.session.EmojiPanelToggleListener(emojiPanelPresenter, 3, this, emojiBinding)
        )
        emojiBinding.sendText.setOnClickListener(ActionClickListener(7, this, emojiBinding))
        // The search user view reports inserts, closes and shows back to the editor and the emoji
        // panel presenter, and item clicks go to ProfileMentionUpdater.
        val searchView = emojiBinding.searchUserView
        searchView.updateEditListener = EditorInsertCallback(emojiBinding)
        searchView.closeEditListener = ShowEmojiPanelAction(emojiPanelPresenter)
        searchView.showEditListener = PublishLayoutUpdater(emojiPanelPresenter)
        searchView.setItemClickListener(ProfileMentionUpdater(emojiPanelPresenter, emojiBinding))

        // topic
        val topicBinding = binding as PublishBinding
        topicController.activity = this
        topicController.binding = topicBinding
        // Only a topic dialog already held by topicDialog gets the callback here.
        topicController.topicDialog?.get()?.topicSelectedListener = TopicSelectCallback(topicController)
        // Reads the extra through topicController.activity, which was set just above. The is-check
        // skips a null or non-TopicInfo value.
        val topic = topicController.activity?.intent?.getSerializableExtra("topic")
        if (topic is TopicInfo) {
            topicController.topic = topic
            topicController.syncTopic()
        }
        val publishTopic = topicBinding.topicView
        // Topic view events map onto the controller: deleting clears the topic, the add button
        // opens the topic dialog, and an item tap sets that topic.
        publishTopic.onTopicDeleted = ClearTopicAction(topicController)
        publishTopic.addTopicBtnClick = ShowTopicDialogAction(topicController, this)
        publishTopic.onTopicItemClick = TopicSetter(topicController)

        // draft
        val draftBinding = binding as PublishBinding
        val draftBean = draft
        draftPublisher.activity = this
        draftPublisher.binding = draftBinding
        draftPublisher.draft = draftBean
        // A draft's fields are pushed into the activity and the binding here, before the recommend
        // and lock sections that follow.
        if (draftBean != null) {
            // Style 7 drafts use the recommend layout: the media row is hidden, and the first
            // picture's path is shown in a single image with the loading animation.
            if (draftBean.style == 7) {
                draftPublisher.activity.recommendUserId = draftPublisher.draft?.recommendUserId ?: ""
                draftPublisher.activity.recommendTags = draftPublisher.draft?.recommendTags ?: ""
                val scrollMediaPickView = draftPublisher.binding.suggestList
                scrollMediaPickView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(scrollMediaPickView, View.GONE)
                val recommendImage = draftPublisher.binding.addImage
                recommendImage.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(recommendImage, View.VISIBLE)
                val recommendAnim = draftPublisher.binding.loadingView
                recommendAnim.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(recommendAnim, View.VISIBLE)
                UiUtils.loadImage(
                    draftPublisher.draft?.pics?.get(0)?.path,
                    draftPublisher.binding.addImage
                )
                draftPublisher.binding.loadingView.playAnimation()
            }
            // Gathers the draft's mentioned users into MentionCache before the draft is published.
            MentionCache.addDraftUsers(draftPublisher.draft)
            val pics = draftPublisher.draft?.pics
            // A draft with pictures needs READ_EXTERNAL_STORAGE first. A check result of 0,
            // PERMISSION_GRANTED, goes on at once; otherwise PermissionX asks, and MediaCallback
            // carries the draft and draftPublisher on to the result.
            if (!pics.isNullOrEmpty()) {
                val currentDraft = draftPublisher.draft!!
                if (PermissionUtils.checkPermission(
                        AppContext.context,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) == 0
                ) {
                    draftPublisher.publish(currentDraft, true)
                } else {
                    PermissionX.init(draftPublisher.activity)
                        .permissions("android.permission.READ_EXTERNAL_STORAGE")
                        .request(MediaCallback(5, draftPublisher, currentDraft))
                }
            } else {
                // A draft without pictures needs no permission and goes to publish directly.
                draftPublisher.publish(draftPublisher.draft!!, true)
            }
        }

        val source = title
        val recommendBinding = binding as PublishBinding
        finishDelayed.source = source
        finishDelayed.activity = this
        finishDelayed.viewBinding = recommendBinding
        // Loads the Lottie asset that the recommend layouts play in loadingView.
        recommendBinding.loadingView.setAnimation("feed_recommend_animate.json")

        val lockBinding = binding as PublishBinding
        lockToggle.activity = this
        lockToggle.viewBinding = lockBinding
        // A lockState of 5 maps to 16 and any other value maps to 17. The same mapping is repeated
        // after a draft or a feed is restored, so the view follows the restored status.
        lockToggle.setLockState(if (lockToggle.lockState == 5) 16 else 17)
        lockToggle.viewBinding.cancelText.setOnClickListener(com.galravan.photonim.imbase.session.f_2(22, lockToggle))

        (binding as PublishBinding).backButton.setOnClickListener(
            com.galravan.photonim.imbase.session.ViewClickDispatcher(25, this)
        )

        val atUserName = recommendUserName
        val atUserAvatar = recommendUserAvatar
        val recommendMedia = bitmap
        // Only a launch whose source is "recommend" takes this branch, whether or not a draft was
        // given.
        if (finishDelayed.source == "recommend") {
            // A Profile is stored in MentionCache.profiles under the display name only when both
            // the recommend id and name are non-empty.
            if (finishDelayed.activity.recommendUserId.isNotEmpty() && atUserName.isNotEmpty()) {
                val userId = finishDelayed.activity.recommendUserId
                if (atUserName.isNotEmpty()) {
                    val profile = Profile()
                    profile.userId = userId
                    profile.nick = atUserName
                    profile.avatar = atUserAvatar
                    MentionCache.profiles?.put(atUserName, profile)
                }
            }
            // Same layout switch as for style 7 drafts, but the image comes from the launch media
            // item's path.
            val scrollMediaPickView = finishDelayed.viewBinding.suggestList
            scrollMediaPickView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(scrollMediaPickView, View.GONE)
            val recommendImage = finishDelayed.viewBinding.addImage
            recommendImage.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(recommendImage, View.VISIBLE)
            val recommendAnim = finishDelayed.viewBinding.loadingView
            recommendAnim.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(recommendAnim, View.VISIBLE)
            UiUtils.loadImage(recommendMedia?.path, finishDelayed.viewBinding.addImage)
            finishDelayed.viewBinding.loadingView.playAnimation()
        }

        // A draft replaces the intent's feedId, even with null, and its status becomes the lock
        // state.
        if (draft != null) {
            feedId = draft?.feedId
            draft?.let {
                lockToggle.lockState = it.status
                lockToggle.setLockState(if (lockToggle.lockState == 5) 16 else 17)
            }
        }
        // A null or blank id, such as "" or "  ", skips loading. On success the detail goes to
        // editFeedContent; a failure calls the empty callback and changes nothing.
        if (!feedId.isNullOrBlank()) {
            val viewModel: VideoDetailViewModel? =
                ViewModelProvider(this).get(VideoDetailViewModel::class.java)
            viewModel?.loadDetail(
                feedId!!,
                { editFeedContent(it) },
                { })
        }

        // Wraps the one launch media item in a list, because setMedia takes a list.
        if (bitmap != null) {
            val localMedias = ArrayList<LocalMediaWrapper>()
            localMedias.add(bitmap!!)
            mediaController.setMedia(localMedias)
        }

        if (defaultText.isNotEmpty()) {
            (binding as PublishBinding).contentEdit.setText(defaultText)
        }

        // Applies a feed detail only if one is already held at this point.
        mFeedDetail?.run {
            editFeedContent(this)
        }

        // Recomputes the enabled state once text, media, topic and lock state have all been
        // restored above.
        updatePublishButtons()
        updatePublishButtons()

        // Both views share one PublishClickHandler, and updatePublishButtons enables or disables
        // them together.
        val clickHandler = PublishClickHandler(this)
        (binding as PublishBinding).atText.setOnClickListener(
            ActionClickProxy(1, clickHandler)
        )
        (binding as PublishBinding).topicLabel.setOnClickListener(
            ActionClickProxy(1, clickHandler)
        )
        val windowManager = this.windowManager
        val decorView = window.decorView
        // Wraps the window manager and the decor view for the activity; release is called in
        // onDestroy.
        composeImmersion = ActivityRef(this, windowManager, decorView, CallbackDispatcher(8, this))
    }

    override fun onBackPressed() {
        // atText is enabled only when updatePublishButtons found publishable or changed content,
        // so the save prompt appears only then.
        if ((binding as PublishBinding).atText.isEnabled) {
            // The lambda reads topic, text, media, mentions and lock state when it is invoked, not
            // when the dialog opens, so edits made in between are saved.
            val saveDraft: () -> Unit = {
                val topic = topicController.topic
                draftPublisher.buildDraft(
                    feedId,
                    currentTheme,
                    contentHelper.getTrimmedContent(),
                    mediaController.selectedMedia,
                    topic?.toDraftTopicBean(),
                    getAtUserList(),
                    lockToggle.lockState
                )
            }
            val activity = draftPublisher.activity
            // FinishAfterCallback wraps the save lambda together with draftPublisher; the other
            // button gets NoOpAction.
            val dialog: Dialog = SaveDraftDialog(activity, FinishAfterCallback(saveDraft, draftPublisher), NoOpAction)
            dialog.show()
            VdsAgent.showDialog(dialog)
        } else {
            // With nothing to save, back falls through to the default handling.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is drawn behind a white status bar and navigation bar, so the length text is
        // pushed down by the status bar height below.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        this.window.statusBarColor = Color.WHITE
        this.window.navigationBarColor = Color.WHITE
        setStatusBarTheme(false)
        // Must stay paired with unregister in onDestroy, or the event subscriber keeps this
        // activity registered.
        EventBus.getDefault().register(this)

        val topMargin = DisplayUtils.getStatusBarHeight(this)
        UiUtils.setMargins((binding as PublishBinding).lengthText, top = topMargin)
        Analytics.trackPage("发布器")
        // The list observer is tied to this activity's lifecycle, so it stops receiving updates
        // when the activity is destroyed.
        mViewModel =
            ViewModelProvider(this).get(PublishViewModel::class.java)
        mViewModel?.run {
            topicListData.observe(this@PublishActivity, PublishListObserver(this@PublishActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the window wrapper and stops the Lottie animation before the views go away.
        composeImmersion?.release()
        finishDelayed.viewBinding.loadingView.cancelAnimation()
        // Drops the controller's activity, binding and topic dialog references so it holds none of
        // them after destroy.
        topicController.activity = null
        topicController.binding = null
        topicController.topicDialog?.clear()
        topicController.topicDialog = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only events of type 0 set the topic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicAvatarEditSuccessEvent(event: TopicCreateOrEditSuccessEvent) {
        if (event.type == 0) {
            topicController.setTopic(event.data)
        }
    }

    // Binds every view by id; the id of the first missing view is reported
    override fun createViewBinding(): PublishBinding {
        // Inflated with no parent and not attached, so the root becomes the binding's root
        // ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.activity_publish_new, null, false)
        // id always names the view being looked up. When a lookup returns null, return@run leaves
        // the block with id still on that view. For example, if delete_fl is missing, the three
        // views before it are found, and the exception names delete_fl.
        var id = R.id.at_share_contain
        run {
            val atShareContain = c1_2.F(R.id.at_share_contain, view) as RelativeLayout? ?: return@run
            id = R.id.at_txt
            val atTxt = c1_2.F(R.id.at_txt, view) as TextView? ?: return@run
            id = R.id.close_image_view
            val closeImageView = c1_2.F(R.id.close_image_view, view) as AppCompatImageView? ?: return@run
            id = R.id.delete_fl
            val deleteFl = c1_2.F(R.id.delete_fl, view) as FrameLayout? ?: return@run
            id = R.id.delete_image
            val deleteImage = c1_2.F(R.id.delete_image, view) as AppCompatImageView? ?: return@run
            id = R.id.edit_content
            val editContent = c1_2.F(R.id.edit_content, view) as AtEmojiEditTextView? ?: return@run
            id = R.id.emoji_root
            val emojiRoot = c1_2.F(R.id.emoji_root, view) as RelativeLayout? ?: return@run
            id = R.id.emoji_rv
            val emojiRv = c1_2.F(R.id.emoji_rv, view) as RecyclerView? ?: return@run
            id = R.id.emoji_text
            // This lookup and the ones for hertown_emoji_text and scrollView only check that the
            // view is present; the results are not passed to the binding.
            c1_2.F(R.id.emoji_text, view) as TextView? ?: return@run
            id = R.id.fold_text
            val foldText = c1_2.F(R.id.fold_text, view) as TextView? ?: return@run
            id = R.id.hertown_emoji_rv
            val hertownEmojiRv = c1_2.F(R.id.hertown_emoji_rv, view) as PublishEmojiListView? ?: return@run
            id = R.id.hertown_emoji_text
            c1_2.F(R.id.hertown_emoji_text, view) as TextView? ?: return@run
            id = R.id.history_rv
            val historyRv = c1_2.F(R.id.history_rv, view) as PublishEmojiListView? ?: return@run
            id = R.id.history_text
            val historyText = c1_2.F(R.id.history_text, view) as TextView? ?: return@run
            id = R.id.keybord_action_txt
            val keybordActionTxt = c1_2.F(R.id.keybord_action_txt, view) as TextView? ?: return@run
            id = R.id.media_cl
            val mediaCl = c1_2.F(R.id.media_cl, view) as ConstraintLayout? ?: return@run
            id = R.id.publish_bottom_btn
            val publishBottomBtn = c1_2.F(R.id.publish_bottom_btn, view) as TextView? ?: return@run
            id = R.id.publish_top_btn
            val publishTopBtn = c1_2.F(R.id.publish_top_btn, view) as TextView? ?: return@run
            id = R.id.publish_topic
            val publishTopic = c1_2.F(R.id.publish_topic, view) as PublishSelectTopicView? ?: return@run
            id = R.id.recommend_anim
            val recommendAnim = c1_2.F(R.id.recommend_anim, view) as LottieAnimationView? ?: return@run
            id = R.id.recommend_image
            val recommendImage = c1_2.F(R.id.recommend_image, view) as AppCompatImageView? ?: return@run
            id = R.id.scroll_media_pick_view
            val scrollMediaPickView = c1_2.F(R.id.scroll_media_pick_view, view) as RecyclerView? ?: return@run
            id = R.id.scrollView
            c1_2.F(R.id.scrollView, view) as NestedScrollView? ?: return@run
            id = R.id.search_view
            val searchView = c1_2.F(R.id.search_view, view) as NewPublishSearchUserView? ?: return@run
            id = R.id.share_txt
            val shareTxt = c1_2.F(R.id.share_txt, view) as TextView? ?: return@run
            id = R.id.text_publish_title
            val textPublishTitle = c1_2.F(R.id.text_publish_title, view) as TextView? ?: return@run
            // Inside the inline run this return leaves createViewBinding itself, so the throw
            // below is reached only after a failed lookup.
            return PublishBinding(
                view as ConstraintLayout, atShareContain,
                atTxt, closeImageView, deleteFl, deleteImage, editContent,
                emojiRoot, emojiRv, foldText, hertownEmojiRv, historyRv,
                historyText, keybordActionTxt, mediaCl, publishBottomBtn, publishTopBtn,
                publishTopic, recommendAnim, recommendImage, scrollMediaPickView, searchView,
                shareTxt, textPublishTitle
            )
        }
        // getResourceName gives the package, type and entry name of the missing id for the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Converts the editor's selected users into Profiles, with the map key as userId and the value
     * as nick; null parts become empty strings. With no selection the list is empty.
     */
    fun getAtUserList(): ArrayList<Profile> {
        val resultAtList = ArrayList<Profile>()
        if (contentHelper.viewBinding.contentEdit.getSelectedUserInfo() != null) {
            val selectedUserInfo = contentHelper.viewBinding.contentEdit.getSelectedUserInfo()!!
            for (entry in selectedUserInfo.entries) {
                val profile = Profile()
                profile.userId = entry.key ?: ""
                profile.nick = entry.value ?: ""
                resultAtList.add(profile)
            }
        }
        return resultAtList
    }

    /**
     * Fills text, media, topic and suggested topics in that order. editFeedContent passes null for
     * the suggested topics.
     */
    fun editDraftContent(
        contentText: String?,
        draftPicList: List<LocalMediaWrapper>?,
        selectTopicEnt: TopicInfo?,
        selectUserEntList: List<TopicInfo>?
    ) {
        (binding as PublishBinding).contentEdit.setText(contentText)
        mediaController.setMedia(draftPicList)
        topicController.setTopic(selectTopicEnt)
        (binding as PublishBinding).topicView.updateSuggestedTopics(selectUserEntList)
    }

    fun editFeedContent(feedDetail: FeedDetail) {
        mFeedDetail = feedDetail
        // A missing status counts as 1, so the lock state is 1 and the lock view gets 17.
        val status = feedDetail.source?.contentData?.status ?: 1
        lockToggle.lockState = status
        lockToggle.setLockState(if (status == 5) 16 else 17)
        feedId = feedDetail.source?.id
        // Adds the feed's mentions to MentionCache before the text is put back, and the first
        // topic tag, if any, becomes the selected topic.
        MentionCache.addFeedAts(feedDetail.source?.contentData)
        val mFeedContentData = feedDetail.source?.contentData
        if (mFeedContentData != null) {
            val topics = mFeedContentData.topicTagList
            val selectTopicEnt = if (topics.isNullOrEmpty()) null else topics[0]
            val contentData = feedDetail.source?.contentData
            val localMedias: List<LocalMediaWrapper>? = if (contentData != null) {
                // Pictures win over videos: an empty picture list falls through to videos. For
                // example, no pictures and two videos give two items of mediaType 2, and no
                // pictures and no videos give null media.
                if (contentData.picVOList != null && contentData.picVOList!!.isNotEmpty()) {
                    contentData.picVOList?.map { item ->
                        val wrapper = LocalMediaWrapper()
                        wrapper.mediaType = 1
                        wrapper.mediaRemoteUrl = item.url
                        // Sizes are stored as strings because LocalMediaWrapper holds width and
                        // height that way.
                        wrapper.width = item.width.toString()
                        wrapper.height = item.height.toString()
                        wrapper.guid = item.guid
                        wrapper
                    }
                } else if (contentData.videos != null) {
                    if (contentData.videos!!.isNotEmpty()) {
                        contentData.videos?.map { video ->
                            val wrapper = LocalMediaWrapper()
                            wrapper.mediaType = 2
                            wrapper.mediaRemoteUrl = video.url
                            wrapper.videoDuration = video.duration
                            wrapper.width = video.width.toString()
                            wrapper.height = video.height.toString()
                            wrapper.guid = video.guid
                            wrapper.cover = video.guid
                            wrapper
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            editDraftContent(
                mFeedContentData.content,
                localMedias,
                selectTopicEnt,
                null
            )

            // Theme 7 feeds use the recommend layout, showing the first item's remote URL in the
            // single image.
            if (feedDetail.theme == 7) {
                val scrollMediaPickView = finishDelayed.viewBinding.suggestList
                scrollMediaPickView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(scrollMediaPickView, View.GONE)
                val recommendImage = finishDelayed.viewBinding.addImage
                recommendImage.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(recommendImage, View.VISIBLE)
                val recommendAnim = finishDelayed.viewBinding.loadingView
                recommendAnim.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(recommendAnim, View.VISIBLE)
                UiUtils.loadImage(
                    if (localMedias.isNullOrEmpty()) "" else localMedias[0].mediaRemoteUrl,
                    finishDelayed.viewBinding.addImage
                )
                finishDelayed.viewBinding.loadingView.playAnimation()
            }
        }
        // Runs even when the feed has no content data, so the buttons still reflect edit mode.
        updatePublishButtons()
    }

    /**
     * New posts need non-blank text or at least one media item. An edited feed with neither falls
     * to the else branch, where newContentReady is false because mFeedDetail is set.
     */
    fun updatePublishButtons() {
        val content = contentHelper.getContentText()
        var result = true
        val newContentReady =
            mFeedDetail == null && (!content.isNullOrBlank() || mediaController.selectedMedia.isNotEmpty())
        val currentContent = contentHelper.getContentText()
        if (mFeedDetail != null && (!currentContent.isNullOrBlank() || mediaController.selectedMedia.isNotEmpty())) {
            val contentOld = mFeedDetail?.source?.contentData?.content
            val topicTagList = mFeedDetail?.source?.contentData?.topicTagList
            val oldTopicId = if (!topicTagList.isNullOrEmpty()) topicTagList[0].topicId else null
            // Counts as changed when the first topic id differs, any draft change flag is set, or
            // the lock toggle moved.
            val changed = !(oldTopicId == topicController.topic?.topicId &&
                    !isDraftImageChange && !isDraftVideoChange && !isDraftVoiceChange && !lockToggle.isChanged)
            // If both the old and new text are blank, only those other changes count. Otherwise,
            // for example, old "hi " and new "hi" with nothing else changed gives false, while new
            // "hi!" gives true.
            if (currentContent.isNullOrBlank() && contentOld.isNullOrBlank()) {
                result = changed
            } else if (!changed && currentContent == contentOld?.trim()) {
                // an unchanged feed keeps its text, maybe with the trailing space publishing adds
                result = false
            }
        } else {
            result = newContentReady
        }
        (binding as PublishBinding).atText.isEnabled = result
        (binding as PublishBinding).topicLabel.isEnabled = result
        (binding as PublishBinding).atText.alpha = if (result) 1F else 0.5F
        (binding as PublishBinding).topicLabel.alpha = if (!result) 0.5F else 1F
    }
}
