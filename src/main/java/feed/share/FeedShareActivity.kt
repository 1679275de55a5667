/*
 * Base activity for feed detail screens that turns a user screenshot into a share dialog and
 * reports how long content was viewed. When the stored flag is on, onResume makes this activity
 * the ScreenshotObserver listener and onPause unregisters it. onScreenshotPath then decodes the
 * captured file, paints a status-bar-high strip in the primary background colour over its top, and
 * opens ScreenShareDlg, whose callback saves the chosen image and routes it to WeChat, QQ or the
 * long-image flow by tag. The activity stays registered with the default EventBus from onCreate to
 * onDestroy, and reportExposure runs from both onPause and OnActStop events. init builds the scale
 * detector that dispatchTouchEvent feeds.
 */
package feed.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import app.activity.ScreenshotObserver
import app.anim3.LikeAnimationManager
import androidx.viewbinding.ViewBinding
import app.ui2.DisplayUtils
import app.env.UserSessionProvider
import app.callback3.BitmapSaver
import app.dispatch2.DispatchRunnable
import com.permissionx.guolindev.callback.RequestCallback
import prefs.SpUtils
import app.router.ServiceLocator
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import analytics.Analytics
import bus.EventBus2
import com.galravan.photonim.imbase.utils.StringUtils
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.FeedDetailShareHost
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.detail.dialog.ScreenShareDlg
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.data.OnActStop
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class FeedShareActivity<VB : ViewBinding> : FeedDetailBase<VB>(), ScreenshotObserver.ScreenshotListener {
    lateinit var rootView: View
    var shareDialog: ScreenShareDlg? = null
    /**
     * Read once in init; it gates both registering and unregistering the screenshot listener, so a
     * change to the preference only applies after init runs again.
     */
    var screenShareEnabled = false
    /**
     * Null until init runs; dispatchTouchEvent uses a safe call, so touches before then skip scale
     * detection.
     */
    var scaleDetector: ScaleGestureDetector? = null
    var guideLayout: FrameLayout? = null
    var guideAnimation: LottieAnimationView? = null
    var guideVisible = false
    var gestureDetectorDoing = false
    /**
     * Set only by the lambda posted in onScreenshotEvent and holds the pending permission request
     * until something invokes it.
     */
    var permissionCallback: (() -> Unit)? = null
    var contentName = ""
    val guideUrl = "https://cdn.example/feed/hug_feed.zip"
    /**
     * Together with guideY, -1f means no guide position has been recorded yet.
     */
    var guideX = -1f
    var guideY = -1f
    val userSessionProvider = ServiceLocator.get(UserSessionProvider::class.java)
    /**
     * Built from the user id at construction time, so the guide flag is stored per user.
     */
    val guideKey = userSessionProvider.userId + "_hug_guide"
    var firstRun = true

    /**
     * The flag is written before the animation is posted, so the guide plays at most once per key
     * even if loading the animation fails; posting to the root view delays playback until the
     * view's message queue runs it.
     */
    fun showGuideOnce() {
        val key = guideKey
        if (!SpUtils.getBoolean(key, false)) {
            SpUtils.put(true, key)
            viewBinding.root.post {
                guideAnimation?.setAnimationFromUrl(guideUrl)
                guideAnimation?.playAnimation()
            }
        }
    }

    open fun isScreenShareBlocked(): Boolean = false

    /**
     * Every touch goes to the scale detector before normal dispatch, and its result is ignored, so
     * pinch detection never consumes events meant for child views.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Each guard returns silently: when a subclass blocks sharing, when there is no share URL,
     * when a dialog is already showing, or when neither WeChat nor QQ is installed.
     */
    final override fun onScreenshotPath(path: String) {
        if (isScreenShareBlocked()) {
            return
        }
        val shareUrl = getCurrentDetail()?.shareUrl
        if (shareUrl.isNullOrEmpty()) {
            return
        }
        if (shareDialog?.isShowing == true) {
            return
        }
        if (!WeChatShareHelper.getInstance().isWeChatInstalled() &&
            !QqShareHelper.getInstance().isQqInstalled()) {
            return
        }
        try {
            val decorView = window.decorView
            // A zero width means the window has not been laid out yet, so no bitmap is built.
            if (decorView.width > 0) {
                val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
                // Strip exactly statusBarHeight rows tall, filled with the primary background
                // colour to cover the status bar area of the screenshot.
                val fullBitmap = Bitmap.createBitmap(
                    androidx.media.b.R(),
                    statusBarHeight,
                    Bitmap.Config.ARGB_8888
                )
                fullBitmap.eraseColor(getColor(R.color.color_primary_bg))
                // decodeFile returns null for an unreadable file, in which case no dialog is
                // shown.
                val decodedBitmap = BitmapFactory.decodeFile(path)
                if (decodedBitmap != null) {
                    // Keeps every row below the status bar; for a 2400-row screenshot with an
                    // 80-row status bar, this takes 2320 rows starting at y = 80.
                    val cropBitmap = Bitmap.createBitmap(
                        decodedBitmap,
                        0,
                        statusBarHeight,
                        androidx.media.b.R(),
                        decodedBitmap.height - statusBarHeight
                    )
                    // Same height as the screenshot, so the 80-row strip plus the 2320-row crop
                    // fill it exactly.
                    val combinedBitmap = Bitmap.createBitmap(
                        androidx.media.b.R(),
                        decodedBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(combinedBitmap)
                    val screenWidth = androidx.media.b.R()
                    ScreenshotObserver.drawBitmap(canvas, fullBitmap, 0, screenWidth, statusBarHeight)
                    ScreenshotObserver.drawBitmap(canvas, cropBitmap, statusBarHeight, androidx.media.b.R(), decodedBitmap.height - statusBarHeight)
                    // The source and the strip are recycled only after both have been drawn into
                    // combinedBitmap.
                    decodedBitmap.recycle()
                    fullBitmap.recycle()
                    // The share URL is read again, and if it is now null the method returns
                    // without showing a dialog.
                    val shareUrl2 = getCurrentDetail()?.shareUrl ?: return
                    val dialog = ScreenShareDlg(
                        this,
                        combinedBitmap,
                        shareUrl2,
                        currentFeedId(),
                        { tag: String, bitmap: Bitmap ->
                            val tempPath = LTImageUtil.prepareShareCachePath()
                            // deleteOnExit only schedules removal for when the VM exits, so the
                            // file remains on disk while the process is alive.
                            File(tempPath).deleteOnExit()
                            if (BitmapSaver.save(bitmap, tempPath)) {
                                when (tag) {
                                    "wx_friend" -> {
                                        FeedDetailShareHost.ShareHelper.trackWechatChatShare(this, false)
                                        WeChatShareHelper.getInstance().shareImage(bitmap, 0)
                                    }
                                    "wx_line" -> {
                                        FeedDetailShareHost.ShareHelper.trackWechatCircleShare(this, false)
                                        WeChatShareHelper.getInstance().shareImage(bitmap, 1)
                                    }
                                    "qq_friend" -> {
                                        FeedDetailShareHost.ShareHelper.trackQqShare(this, false)
                                        QqShareHelper.getInstance().shareImage(this, tempPath)
                                    }
                                    "long_screen_share" -> {
                                        Analytics.trackLongImageClick(
                                            getCurrentDetail()?.source?.id ?: "",
                                            getCurrentDetail()?.theme.toString(),
                                            false
                                        )
                                        FeedDetailShareHost.ShareHelper.ensureStoragePermission(this, this)
                                    }
                                }
                            }
                        }
                    )
                    val owner = getCurrentDetail()
                    if (owner != null && owner.theme == 4) {
                        // Theme 4 feeds do not offer the long screenshot option
                        val longScreenItem = dialog.longScreenItem
                        if (longScreenItem != null) {
                            longScreenItem.setVisibility(View.GONE)
                            VdsAgent.onSetViewVisibility(longScreenItem, View.GONE)
                        }
                    }
                    // The screenshot share event is logged before the dialog appears.
                    Analytics.trackShareDialogShow(
                        "screenshot",
                        getCurrentDetail()?.source?.id ?: "",
                        getCurrentDetail()?.theme.toString()
                    )
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                    // Keeping the reference lets the isShowing guard above ignore further
                    // screenshots while this dialog is open.
                    shareDialog = dialog
                }
            }
        } catch (err: Throwable) {
            // Screenshot sharing is best-effort; failures are ignored
        }
    }

    /**
     * The request is not dispatched here; the lambda only stores it in permissionCallback, and it
     * runs later when that callback is invoked.
     */
    final override fun onScreenshotEvent(request: RequestCallback?) {
        EventBus2.post("ScreenShareDlgRequestPermission") {
            permissionCallback = { DispatchRunnable(4, this, request).run() }
        }
    }

    /**
     * Builds the scale detector that dispatchTouchEvent relies on, so this must run before pinch
     * gestures can be recognised.
     */
    override fun init() {
        screenShareEnabled = SpUtils.getBoolean("feed_feed_screen_share", false)
        scaleDetector = ScaleGestureDetector(this, FeedScaleListener(this))
    }

    /**
     * Reports exposure only when the stopped activity is a video or image detail screen; passing
     * true forces the fixed detail-page label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActStopEvent(onActStop: OnActStop) {
        if (onActStop.act !is FeedDetailActivity &&
            onActStop.act !is AllAnswersActivity &&
            (onActStop.act is VideoDetailActivity || onActStop.act is ImageDetailActivity)) {
            reportExposure(onActStop.duration, true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with the unregister in onDestroy, so OnActStop events arrive for
        // the whole lifetime of the activity.
        EventBus.getDefault().register(this)
        LikeAnimationManager.canShowLike = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every pause reports the accumulated exposureTime without forcing the label, so contentName
     * decides the page name.
     */
    final override fun onPause() {
        super.onPause()
        if (screenShareEnabled) {
            ScreenshotObserver.unregisterListener(this)
        }
        reportExposure(exposureTime.toLong(), false)
    }

    /**
     * registerObservers is called on every resume, and the listener is replaced with this activity
     * each time.
     */
    final override fun onResume() {
        super.onResume()
        if (screenShareEnabled) {
            ScreenshotObserver.registerObservers()
            ScreenshotObserver.listener = this
        }
    }

    final override fun onStop() {
        super.onStop()
    }

    /**
     * Returns without reporting if there is no current detail or source. The topic id is the first
     * tag's id, or empty when there are none. The page name is the fixed label if forced or if
     * contentName contains it, and otherwise contentName itself.
     */
    fun reportExposure(duration: Long, forceContentDetail: Boolean) {
        val source = getCurrentDetail()?.source ?: return
        val topicTagList = source.contentData?.topicTagList
        Analytics.reportFeedDuration(
            duration,
            source.contentData?.id ?: "",
            getCurrentDetail()?.theme?.toString() ?: "",
            if (!topicTagList.isNullOrEmpty()) topicTagList[0].topicId else "",
            if (forceContentDetail || StringUtils.contains(contentName, "内容详情", false)) "内容详情" else contentName,
            source.tag,
            source.tagCategory
        )
    }

    /**
     * On later calls with a recorded position, the layout is moved back to it. The post then
     * records the layout's coordinates after it has been laid out, so a first call only records a
     * position.
     */
    fun updateGuidePosition(first: Boolean) {
        val layout = guideLayout ?: return
        if (!first && guideX != -1f && guideY != -1f) {
            layout.x = guideX
            layout.y = guideY
        }
        layout.post {
            guideX = layout.x
            guideY = layout.y
        }
    }

    companion object {
        const val NO_FLAG = 0
    }
}
