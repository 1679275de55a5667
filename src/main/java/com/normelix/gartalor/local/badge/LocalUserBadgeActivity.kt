/*
 * Shows the details of a single badge for the current user or another user, using a 3D model drawn
 * on a surface view that is driven by Choreographer frame callbacks. init reads the medal, user
 * and source extras that Launcher.start writes, binds the surface, then calls loadBadgeDetail.
 * loadBadgeDetail asks the DetailBadgeBase view model for the badge and, on success, lays out
 * either the other-user view or the owner's view, which has one of three button states. The badge
 * is reloaded again on later resumes, on the reload button, and on a MedalDownloadSuccess event
 * from EventBus. The frame callback is posted in onResume and removed in onPause and onDestroy.
 */
package com.normelix.gartalor.local.badge

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Choreographer
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.badge.DetailBadgeBase
import app.badge.NetworkErrorAction
import app.badge.RefreshBadgeAction
import binding.ActivityUserBadgeProfileBinding
import app.click.ActionClickListener
import app.click.ActionClickListener2
import app.click.MultiActionClickListener
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.event.MedalDownloadSuccess
import app.color.DebouncedClickListener
import logging.DebugLog.trace as earlyExitIfDebugAndEnabled
import app.dimen.UiUtils
import app.ui2.DisplayUtils
import feed.share.FeedBaseActivity
import app.home.MainViewModel
import app.login.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.anim3.ModelViewerController
import app.toast.ToastShower
import ext.loadImage
import app.dimen.UiUtils.loadRoundedImageWithInt
import ext.setMargins as updateMarginWithCompat
import java.util.regex.Pattern

class LocalUserBadgeActivity : FeedBaseActivity<ActivityUserBadgeProfileBinding>() {

    /**
     * Created in init and null before it, so loadBadgeDetail and setBadgeWear do nothing if called
     * earlier.
     */
    private var viewModel: DetailBadgeBase? = null
    var userViewModel: MainViewModel? = null
    /**
     * init already loads the badge, so this flag skips the first onResume and reloads only on
     * later resumes, such as after returning from another screen.
     */
    private var notFirstResumed = false
    /**
     * Drives the 3D badge. Its choreographer is assigned in init before bindSurfaceView, and its
     * frameCallback is posted and removed across the lifecycle methods below.
     */
    private val choreographerHelper = ModelViewerController()

    /**
     * Each of these is an empty string when the intent lacks the matching extra, and medalId and
     * userId are passed to the detail request as they are.
     */
    var medalId = ""
    private var userId = ""
    private var fromType = ""


    /**
     * The window flags are set before super.onCreate so the layout draws behind a transparent
     * status bar. The back icon margin in init makes room for that bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // The registration is paired with the unregister in onDestroy. Without it, the bus would
        // keep a reference to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    /**
     * The frame callback is also removed here, as well as in onPause, so no frame callback stays
     * posted against this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        choreographerHelper.choreographer.removeFrameCallback(choreographerHelper.frameCallback)
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread because loadBadgeDetail changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMedalDownloadSuccess(event: MedalDownloadSuccess) {
        earlyExitIfDebugAndEnabled()
        loadBadgeDetail()
    }

    /**
     * Stops per-frame rendering while the activity is not in the foreground. onResume posts the
     * callback again.
     */
    override fun onPause() {
        super.onPause()
        choreographerHelper.choreographer.removeFrameCallback(choreographerHelper.frameCallback)
    }

    override fun onResume() {
        super.onResume()
        earlyExitIfDebugAndEnabled()
        choreographerHelper.choreographer.postFrameCallback(choreographerHelper.frameCallback)
        if (notFirstResumed)
            loadBadgeDetail()
        notFirstResumed = true
    }

    override fun createViewBinding(): ActivityUserBadgeProfileBinding {
        return ActivityUserBadgeProfileBinding.inflate(layoutInflater)
    }

    /**
     * Runs after the binding exists. The view models must be created before loadBadgeDetail at the
     * end, because it does nothing while viewModel is null.
     */
    override fun init() {
        viewModel = ViewModelProvider(this).get(DetailBadgeBase::class.java)
        userViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        medalId = intent.getStringExtra("medal_id") ?: ""
        userId = intent.getStringExtra("user_id") ?: ""
        fromType = intent.getStringExtra("from_type") ?: ""
        TextUtils.equals(userId, UserSession.getUserId())
        earlyExitIfDebugAndEnabled()
        earlyExitIfDebugAndEnabled()
        earlyExitIfDebugAndEnabled()
        val statusHeight = DisplayUtils.getStatusBarHeight(viewBinding.headerLayout.context)
        // Because the layout is fullscreen, the top margin is 14dp plus the status bar height. For
        // example, at 3x density with a 72px bar, the margin is 42 + 72 = 114px.
        viewBinding.backIc.updateMarginWithCompat(top = UiUtils.dpToPx(14) + statusHeight)
        viewBinding.backIc.setOnClickListener(ClickDispatcher(11, this))

        earlyExitIfDebugAndEnabled()
        choreographerHelper.choreographer = Choreographer.getInstance()
        earlyExitIfDebugAndEnabled()
        // Must run after the choreographer is assigned on the line above, since the helper renders
        // through it.
        choreographerHelper.bindSurfaceView(requireNotNull(viewBinding.badge))
        // Lets the user retry from the error state that the failure callback of loadBadgeDetail
        // shows.
        viewBinding.emptyView.setOnReloadClickListener {
            loadBadgeDetail()
        }
        earlyExitIfDebugAndEnabled()
        loadBadgeDetail()


    }


    /**
     * requestAchieveDetail gets a failure callback first and a success callback second. On
     * failure, the empty view shows a reload button and the user and button sections are hidden.
     * On success, the page view is tracked and the model is loaded, then one layout is chosen.
     */
    fun loadBadgeDetail() {
        viewModel?.requestAchieveDetail(medalId, userId, {
            ToastShower.showSafely("网络异常")
            viewBinding.emptyView.showErrorWithReload()

            viewBinding.otherUserLayout.visibility = View.GONE
            viewBinding.badgeAchieveTime.visibility = View.GONE
            viewBinding.userBadgeStatus.visibility = View.GONE
            viewBinding.badgeButton.visibility = View.GONE
        }, {
            viewBinding.emptyView.hide()
            Analytics.track(
                "page_view",
                mapOf(
                    "page_title" to "detail_badge",
                    "badge_type" to (it.badgeInfo?.label ?: ""),
                    "badge_id" to medalId,
                    "enter_from" to fromType
                )
            )
            it.badgeInfo?.status ?: 0
            earlyExitIfDebugAndEnabled()
            it.badgeInfo?.achieveGoto
            earlyExitIfDebugAndEnabled()
            viewBinding.title.text = it.badgeInfo?.name

            // The model URL defaults to an empty string when badgeInfo or its model is missing.
            val model3D = it.badgeInfo?.model3D ?: ""

            //加载模型
            choreographerHelper.loadModel(model3D, userViewModel, LocalBadgeModelAction(it, this))
            choreographerHelper.loadIndirectLight(this)
            // The 3D surface is shown by default. Only the not-achieved branch below switches back
            // to the static cover image.
            viewBinding.badge.visibility = View.VISIBLE
            viewBinding.defaultBadge.visibility = View.GONE


            // The other-user layout is used only when the page was not opened from "my_badge" and
            // the user id differs from the session's. Otherwise the owner's layout with the wear
            // button is shown.
            if (!TextUtils.equals(this.fromType, "my_badge") && !TextUtils.equals(userId, UserSession.getUserId())) {
                viewBinding.headerLayout.background = resources.getDrawable(R.drawable.bg_badge_black_bg, null);
                viewBinding.badgeBg.visibility = View.VISIBLE
                viewBinding.badgeDetailText.text = it.badgeInfo?.desc
                viewBinding.otherUserLayout.visibility = View.VISIBLE

                viewBinding.badgeAchieveTime.visibility = View.GONE
                viewBinding.userBadgeStatus.visibility = View.GONE
                viewBinding.badgeButton.visibility = View.GONE
                loadRoundedImageWithInt(viewBinding.imageAvatar, it.user?.avatar, UiUtils.dpToPx(80))

                viewBinding.name.text = it.user?.nick
                viewBinding.otherAchieveTime.text = it.badgeInfo?.achieveDesc

            } else {
                viewBinding.badgeButton.visibility = View.VISIBLE
                viewBinding.otherUserLayout.visibility = View.GONE
                viewBinding.badgeAchieveTime.visibility = View.VISIBLE
                viewBinding.badgeAchieveTime.text = it.badgeInfo?.achieveDesc


                // Highlights each match of achieveCount inside achieveDesc. For example, a
                // description of "Won 3 of 5" with a count of "3" colors the span from index 4 to
                // 5.
                if (!it.badgeInfo?.achieveCount.isNullOrBlank()) {
                    val uurl = it.badgeInfo?.achieveDesc ?: ""
                    val uurl2 = it.badgeInfo?.achieveCount ?: ""
                    earlyExitIfDebugAndEnabled()
                    // Highlight every occurrence of the achieve count inside the description
                    val builderUtil = SpannableString(uurl)
                    // achieveCount is compiled as a regular expression. If it is not a valid
                    // pattern, the exception is caught and the plain text is kept.
                    try {
                        val pAvator: Pattern =
                            Pattern.compile(uurl2)
                        val mAvator = pAvator.matcher(uurl)
                        while (mAvator.find()) {
                            builderUtil.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FFE090")),
                                mAvator.start(),
                                mAvator.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                        }
                    } catch (e: Exception) {

                    }
                    // Runs even after a caught exception, so achieveDesc is always shown, with or
                    // without highlighting.
                    viewBinding.badgeAchieveTime.text = builderUtil
                }
                // The status view is shown only for status 2, which is the same status whose
                // branch below sets up a wear-cancelling button.
                viewBinding.userBadgeStatus.visibility =
                    if (it.badgeInfo?.status == 2) View.VISIBLE else View.GONE

                // Status 1 gets the gold button style and an ActionClickListener. Every button
                // listener is wrapped in DebouncedClickListener and receives the loaded detail.
                if (it.badgeInfo?.status == 1) {
                    viewBinding.headerLayout.background = resources.getDrawable(R.drawable.bg_badge_black_bg, null);
                    viewBinding.badgeBg.visibility = View.VISIBLE
                    viewBinding.badgeDetailText.text = it.badgeInfo?.desc
                    viewBinding.badgeButton.background =
                        resources.getDrawable(R.drawable.bg_10dp_corner_e3c77f_color, null);
                    viewBinding.badgeButton.text = "佩戴徽章"
                    viewBinding.badgeButton.setTextColor(Color.parseColor("#FFFFFF"))
                    viewBinding.badgeButton.setOnClickListener(
                        DebouncedClickListener(
                            ActionClickListener(
                                5,
                                this,
                                it
                            )
                        )
                    )
                } else if (it.badgeInfo?.status == 2) {
                    // Status 2 uses the translucent white button style with a
                    // MultiActionClickListener.
                    viewBinding.headerLayout.background = resources.getDrawable(R.drawable.bg_badge_black_bg, null);
                    viewBinding.badgeBg.visibility = View.VISIBLE
                    viewBinding.badgeDetailText.text = it.badgeInfo?.desc
                    viewBinding.badgeButton.background =
                        resources.getDrawable(R.drawable.bg_10dp_corner_white20_color, null);
                    viewBinding.badgeButton.text = "取消佩戴"
                    viewBinding.badgeButton.setTextColor(Color.parseColor("#FFFFFF"))

                    viewBinding.badgeButton.setOnClickListener(
                        DebouncedClickListener(
                            MultiActionClickListener(
                                2,
                                it,
                                this
                            )
                        )
                    )
                } else {
                    //未达成
                    viewBinding.badge.visibility = View.INVISIBLE
                    // Any other status, including a missing badgeInfo, shows the cover image. The
                    // 3D surface is made INVISIBLE instead of GONE, so its layout space is kept.
                    viewBinding.defaultBadge.visibility = View.VISIBLE
                    loadImage(it.badgeInfo?.cover, viewBinding.defaultBadge)
                    viewBinding.badgeDetailText.text = it.badgeInfo?.desc
                    viewBinding.badgeButton.background =
                        resources.getDrawable(R.drawable.bg_10dp_corner_e3c77f_color, null);
                    viewBinding.badgeButton.text = "去达成"


                    viewBinding.headerLayout.background =
                        resources.getDrawable(R.drawable.bg_badge_page_info_bg, null);
                    viewBinding.badgeBg.visibility = View.GONE
                    val textColor: Int = Color.parseColor("#99FFFFFF")
                    viewBinding.badgeButton.setTextColor(textColor)
                    viewBinding.badgeButton.setOnClickListener(
                        DebouncedClickListener(
                            ActionClickListener2(
                                2,
                                it,
                                this
                            )
                        )
                    )
                }
            }
        })
    }

    /**
     * The extra keys here must match the ones init reads, or the activity gets empty ids.
     */
    companion object Launcher {
        fun start(context: Context, medalId: String, userId: String, fromType: String) {
            val intent = Intent(context, LocalUserBadgeActivity::class.java)
            intent.putExtra("medal_id", medalId)
            intent.putExtra("user_id", userId)
            intent.putExtra("from_type", fromType)
            context.startActivity(intent)
        }

        /**
         * Calls raiseWearMedal for the activity's current medal. On success the result goes to
         * RefreshBadgeAction, and on failure NetworkErrorAction is used. Nothing happens if the
         * activity's viewModel is still null.
         */
        fun setBadgeWear(activity: LocalUserBadgeActivity, wear: Boolean) {
            earlyExitIfDebugAndEnabled()
            activity.viewModel?.raiseWearMedal(activity.medalId, wear, {
                RefreshBadgeAction(activity).invoke(it)
            }, NetworkErrorAction)
        }

    }

}
