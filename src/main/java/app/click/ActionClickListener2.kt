/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance carries an
 * action id plus a target and an extra object, and onClick casts both to the types that id expects
 * before calling into dialogs, routers, analytics, activities or live-room managers. The caller
 * picks the id from the companion constants and must pass matching objects, because a mismatch
 * throws ClassCastException at click time. The settings action adds a second dispatch on the
 * clicked row's adapter position, using the private position constants. Any id outside the listed
 * constants is treated as a publish-page emoji click.
 */
package app.click

import com.talvetra.mk.bussiness.ui.WebViewActivity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.bridge2.ParamsFetcher
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.deeplink.ModuleRouter
import app.dispatch5.DispatchTask
import app.feed.OperationFeedItem
import app.live.callback.RoomLiveManager
import app.live.floating.FloatingWindowController
import app.login.UserSession
import app.net.RouterNavigator
import app.router.ServiceLocator
import app.setting.SettingAdapter
import app.setting.SettingViewHolder2
import app.setting.SettingViewModelInit
import app.splash.SplashController
import app.ui.callback.ReVerifyErrorHandler
import app.ui.callback.ReVerifySuccessCallback
import app.dimen.UiUtils
import app.verification.FaceVerifyViewModel
import base.AppContext
import com.galravan.photonim.imbase.chat.PresenterTaskListener
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.bean.FeedDetailBanner
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.bean.RecommendUser
import com.normelix.gartalor.local.bean.SplashItem
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView
import com.normelix.gartalor.local.feed.item.view.RecommendUserDlg
import com.normelix.gartalor.local.login.ReVerificationEntranceActivity
import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.local.setting.BlackListActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.share.ShareListActivity
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.view.EmojiListView
import com.normelix.gartalor.view.PublishEmojiListView
import com.normelix.gartalor.view.bean.EmojiBean
import bus.EventBus2
import java.io.File
import live.LiveSettings
import storage.StorageUtils

/**
 * 一些公共ClickListener
 */
class ActionClickListener2(val actionId: Int, val target: Any?, val extra: Any?) :
    View.OnClickListener {

    /**
     * Only actionId picks the branch; the clicked view is used just for its context in the
     * settings branch. Every branch casts target and extra with as, so a null or wrongly typed
     * argument throws, except the topic-tag branch, whose extra may be null.
     */
    override fun onClick(view: View) {
        when (actionId) {
            ACTION_ID_BOTTOM_ITEM ->
                (target as CommonBottomItemDialog).let {
                    // The option's own actionId, not this listener's, is handed to the selection
                    // callback first, and the dialog is dismissed only after that callback
                    // returns.
                    val actionOption = (extra as ActionOption)
                    it.getOnItemSelected().invoke(actionOption.actionId)
                    it.dismiss()
                }

            ACTION_ID_SHARE_BASE_DIALOG ->
                (target as ShareBaseDialog).let {
                    val shareOption = (extra as ShareOption)
                    // The dialog is not dismissed here; with no shareCallback set, the click does
                    // nothing.
                    it.shareCallback?.invoke(it, shareOption.actionCode)
                }
            ACTION_ID_LOCAL_USER_BADGE ->
                (target as MedalAchieveInfo).let {
                    val localUserBadgeActivity = (extra as LocalUserBadgeActivity)
                    // Only certified users get the flag check, the optional route and the badge
                    // tracking. For everyone else the click goes to the navigator looked up
                    // through ServiceLocator instead.
                    if (UserSession.isCertified()) {
                        FlagHolder.checkFlag()
                        // A null badgeInfo or a blank achieveGoto skips navigation, but the click
                        // is still tracked, with an empty label when badgeInfo is null.
                        if (!it.badgeInfo?.achieveGoto.isNullOrBlank()) {
                            ModuleRouter.open(
                                localUserBadgeActivity, it.badgeInfo?.achieveGoto
                            )
                        }
                        Analytics.trackBadgeClick(it.badgeInfo?.label ?: "", localUserBadgeActivity.medalId, "detail_badge")
                    } else {
                        ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
                    }
                }
            ACTION_ID_TOPIC_TAG ->
                (target as NormalFeedDetailHeadView).let {
                    val detailContentData = (extra as FeedDetailContentData?)
                    val topicTagList = detailContentData?.topicTagList

                    var topicId = ""
                    // With null content or an empty tag list, topicId stays an empty string and is
                    // still tracked and launched. With several tags, only the first tag's id is
                    // used.
                    if (!topicTagList.isNullOrEmpty()) {
                        topicId = topicTagList[0].topicId
                    }

                    Analytics.trackTopicClick(topicId, it.from)
                    // Tracking and launching receive the same topicId and the head view's from
                    // value.
                    NewTopicFeedListActivity.Launcher.start(it.context, topicId, it.from)
                }
            ACTION_ID_CLICK_RECOMMEND_USER ->
                (target as RecommendUserDlg.UserViewHolder).let {
                    (extra as RecommendUser).also { info ->
                        info.isChecked = !info.isChecked
                        // The model is flipped first and the checkbox is set from it, so the two
                        // stay in step. The item listener runs afterwards and sees the new state;
                        // for example, an unchecked user becomes checked and the box shows checked
                        // before the listener fires.
                        it.checkBox.isChecked = info.isChecked
                        it.itemClickListener.invoke()
                    }
                }
            ACTION_ID_OPERATION_FEED -> {
                (target as OperationFeedItem).let {
                    val operationBanner = (extra as FeedDetailBanner)
                    // Navigation uses the banner's action, and tracking uses its id and title; the
                    // OperationFeedItem target only has to pass the cast.
                    ModuleRouter.gotoUriFromApp(operationBanner.action)
                    Analytics.trackBannerClick(operationBanner.id, operationBanner.title)
                }
            }
            ACTION_ID_RE_VERIFY ->
                // 切换设备认证实名
                (target as FaceVerifyViewModel).let {
                    val activity = (extra as ReVerificationEntranceActivity)
                    Analytics.track("login_idcheck_click", null)
                    // The user name falls back to an empty string when UserManager returns null.
                    // The success and error callbacks are both built around the same entrance
                    // activity that starts the verification.
                    it.startVerify(
                        activity,
                        UserManager.getUserName() ?: "",
                        "",
                        "11",
                        "certify",
                        true,
                        ReVerifySuccessCallback(activity),
                        ReVerifyErrorHandler(activity),
                        "change_device")
                }
            ACTION_ID_SETTING ->
                (target as SettingAdapter).let {
                    val holder = extra as RecyclerView.ViewHolder
                    val mContext = view.context
                    // The branch is chosen by the row's absolute adapter position, so the SETTING_
                    // constants must match the row order the adapter builds. Positions with no
                    // constant, such as 2, 4, 7 or anything above 12, do nothing.
                    when ((holder as SettingViewHolder2).absoluteAdapterPosition) {
                        SETTING_ACCOUNT_MANAGER -> {
                            mContext.startActivity(
                                Intent(mContext, AccountManagerActivity::class.java)
                            )
                        }
                        SETTING_BLACK_LIST_MANAGER -> {
                            mContext.startActivity(
                                Intent(mContext, BlackListActivity::class.java)
                            )
                        }
                        SETTING_CERTIFICATION -> {
                            // A certified user gets no reaction from this row.
                            if (!UserSession.isCertified()) {
                                VerificationActivity.VerificationLauncher.start(mContext, "5")
                            }
                        }
                        SETTING_USER_AGREMENT -> {
                            WebViewActivity.Launcher.start(
                                mContext,
                                "https://app.example/agreement.html?_bid=1003964"
                            )
                        }
                        SETTING_PRIVACY -> {
                            WebViewActivity.Launcher.start(
                                mContext,
                                "https://app.example/privacy.html?_bid=1003964"
                            )
                        }
                        SETTING_CLEAN_CACHE -> {
                            // loadingDialog is nullable, so no dialog appears if the activity has
                            // none.
                            it.activity.loadingDialog?.show()
                            // The three deletions run in order inside one try. If an earlier step
                            // throws, the later ones are skipped and the exception is only
                            // printed.
                            try {
                                ImageCacheUtils.clearImageCache(mContext)
                                File(LTImageUtil.prepareShareCachePath()).delete()
                                ImageCacheUtils.deleteRecursively(
                                    File(
                                        StorageUtils.getCacheDir(),
                                        "ijkCache"
                                    ).absolutePath
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // This is posted after the try in every case, so the event fires about
                            // 500 ms later even when cleanup failed. The adapter travels with it
                            // inside DispatchTask.
                            EventBus2.postDelayed("delayChangeData", DispatchTask(5, it), 500)
                        }
                        SETTING_OFICIAL_COMPLAIN -> {
                            ModuleRouter.gotoUriFromApp("hertown://chat?uid=10000&hint=请输入你的建议")
                        }
                        SETTING_LIVE -> {
                            FlagHolder.checkFlag()
                            // 已在直播间且不允许重新进入时不处理
                            if (RoomLiveManager.roomId.isNullOrBlank() || LiveSettings.isEnabled()) {
                                if (!RoomLiveManager.roomId.isNullOrBlank()) {
                                    // Room and show ids are captured before releaseRoom so the params
                                    // describe the room being left.
                                    val params = linkedMapOf<String, Any?>(
                                        Pair("roomId", RoomLiveManager.roomId),
                                        Pair("showId", RoomLiveManager.showId)
                                    )
                                    // The room is released and the floating view hidden before the
                                    // task is created, so the task receives only the ids captured
                                    // above.
                                    RoomLiveManager.releaseRoom()
                                    FloatingWindowController.hideFloatingView()
                                    TaskExecutor.getInstance()
                                        .createAsycTask(ParamsFetcher(1, params), PresenterTaskListener(2))
                                }
                                // This is reached both when there was no room and after leaving
                                // one, so permissions are requested only once the old room has
                                // been released.
                                RoomLiveManager.requestPermissions(it.activity, true, SettingViewModelInit(it))
                            }
                        }
                        SETTING_GRADE -> {
                            // This uses the application context rather than the view's, and
                            // startActivity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            val context = AppContext.getContext()
                            try {
                                val uri = Uri.parse("market://details?id=" + context.packageName)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // When no installed app handles the market URI, startActivity
                                // throws ActivityNotFoundException, which the catch prints and
                                // swallows.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        SETTING_YOUNG_MODE -> {
                            // This row only records an analytics event flagged as coming from the
                            // settings page; it opens nothing.
                            val hashMap = HashMap<String, Any>()
                            hashMap["isFromSettingPage"] = true
                            Analytics.track("youngMode", hashMap)
                        }
                    }
                }
            ACTION_ID_SPLASH_SKIP ->
                (target as SplashItem).let {
                    val splashController = (extra as SplashController)
                    // Tracking runs before finishSplash, and a button that is null or has no text
                    // is recorded with an empty string.
                    Analytics.track("skip_splashview",
                        linkedMapOf(Pair("splashview_ID", it.id),
                        Pair("btn_content", it.button?.text ?: "")))
                    splashController.finishSplash()
                }
            ACTION_ID_INVITATION_SHARE ->
                (target as InvitationActivity).let {
                    val shareParams = (extra as Invitation.ShareParams)
                    Analytics.trackShare("wechat_chat", "idcard", it.showProfile)
                    // The extra params string and isSession are set on the shared objects before
                    // shareImage, so that call reads them. They stay set for any later share from
                    // the same activity and params.
                    it.extraParams = "&source=wechat_chat"
                    shareParams.isSession = 1
                    it.shareImage(shareParams, toast = true, share = true)
                }
            ACTION_ID_SHARE_FROM_LIST ->
                (target as ShareListActivity.ShareFriendViewHolder).let {
                    val followItemBean = (extra as FollowItemBean)
                    // The holder's listener is nullable; without one the click is ignored.
                    it.clickListener?.invoke(followItemBean)
                }
            ACTION_ID_SEARCH_BAR_TOPIC_ITEM ->
                (target as (SearchTopic.SearchTopicItem) -> Unit).let {
                    val topicItem = (extra as SearchTopic.SearchTopicItem)
                    it.invoke(topicItem)
                }
            ACTION_ID_EMOJI_LIST ->
                (target as EmojiListView).let {
                    val emojiBean = (extra as EmojiBean)
                    // With no itemClickListener set, nothing happens.
                    it.itemClickListener?.invoke(emojiBean)
                }
            // 发布页表情列表
            else ->
                (target as PublishEmojiListView).let {
                    // This branch is reached by every actionId not matched above, not by a
                    // dedicated constant, so any unknown id casts target to PublishEmojiListView.
                    val emojiBean = (extra as EmojiBean)
                    it.itemClickListener?.invoke(emojiBean)
                }
        }
    }

    companion object {
        /**
         * Values 0 to 12 are the ids callers pass to the constructor, and each has exactly one
         * branch in onClick.
         */
        const val ACTION_ID_BOTTOM_ITEM = 0
        const val ACTION_ID_SHARE_BASE_DIALOG = 1
        const val ACTION_ID_LOCAL_USER_BADGE = 2
        const val ACTION_ID_TOPIC_TAG = 3
        const val ACTION_ID_CLICK_RECOMMEND_USER = 4
        const val ACTION_ID_OPERATION_FEED = 5
        const val ACTION_ID_RE_VERIFY = 6
        const val ACTION_ID_SETTING = 7
        const val ACTION_ID_SPLASH_SKIP = 8
        const val ACTION_ID_SHARE_FROM_LIST = 9
        const val ACTION_ID_INVITATION_SHARE = 10
        const val ACTION_ID_SEARCH_BAR_TOPIC_ITEM = 11
        const val ACTION_ID_EMOJI_LIST = 12

        // 设置页列表位置
        private const val SETTING_ACCOUNT_MANAGER = 0
        /**
         * These are row positions, not action ids, and SETTING_ACCOUNT_MANAGER above is position
         * 0. Positions 2, 4 and 7 have no constant.
         */
        private const val SETTING_CERTIFICATION = 1
        private const val SETTING_BLACK_LIST_MANAGER = 3
        private const val SETTING_USER_AGREMENT = 5
        private const val SETTING_PRIVACY = 6
        private const val SETTING_OFICIAL_COMPLAIN = 8
        private const val SETTING_GRADE = 9
        private const val SETTING_YOUNG_MODE = 10
        private const val SETTING_CLEAN_CACHE = 11
        private const val SETTING_LIVE = 12
    }
}
