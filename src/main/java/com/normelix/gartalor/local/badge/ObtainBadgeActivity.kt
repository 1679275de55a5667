/*
 * Shows the badge a user has just obtained, with its 3D model, name, description and the user's
 * avatar and nickname. init reads the badge id from the intent, binds the model renderer to the
 * view and calls refreshBadge. refreshBadge requests the unlock record, then fills the screen on
 * success or shows a reload state on failure. If the model fails to load, a download of it is
 * requested through MainViewModel, and a later MedalDownloadSuccess event runs refreshBadge again.
 * The renderer's frame callback is posted in onResume and removed in onPause and onDestroy. The
 * EventBus registration made in onCreate is released in onDestroy.
 */
package com.normelix.gartalor.local.badge

import android.graphics.Color
import android.os.Bundle
import android.view.Choreographer
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.anim3.ModelViewerController
import app.badge.BadgeNetworkRepository
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.home.MainViewModel
import app.login.UserSession
import app.ui2.DisplayUtils
import app.dimen.UiUtils
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import app.binding3.CameraPreviewBinding as ActivityObtainBadgeBinding
import com.normelix.gartalor.local.bean.Config
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.event.MedalDownloadSuccess
import feed.share.FeedBaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.text.TextUtils as StringChecks
import analytics.Analytics

class ObtainBadgeActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    /**
     * Both view models stay null until init runs, so a refreshBadge call before then does nothing.
     */
    private var badgeViewModel: BadgeNetworkRepository? = null
    private var modelViewModel: MainViewModel? = null
    private var achieveInfo: MedalAchieveInfo? = null
    /**
     * Empty until init reads the "badge_id" extra; an empty value finishes the activity.
     */
    private var badgeId: String = ""
    /**
     * Drives model rendering; its choreographer must be set before the lifecycle callbacks below
     * use it.
     */
    private val frameRenderer = ModelViewerController()

    override fun createViewBinding(): ViewBinding {
        return ActivityObtainBadgeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT

        // Paired with the unregister in onDestroy so download events reach this activity for its
        // whole lifetime.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }


    override fun init() {
        val binding = this.viewBinding as ActivityObtainBadgeBinding

        //设置顶部margin
        val statusHeight = DisplayUtils.getStatusBarHeight(binding.root.context)
        // Pushes the close button down by the status bar height, since the window draws under the
        // transparent status bar set in onCreate.
        UiUtils.setMargins2(binding.ivClose, top = statusHeight)
        

        badgeViewModel = ViewModelProvider(this).get(BadgeNetworkRepository::class.java)
        modelViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

        badgeId = intent.getStringExtra("badge_id") ?: ""

        // A missing or empty badge id leaves nothing to request, so the activity closes at once.
        if (StringChecks.isEmpty(badgeId)) {
            // Set even on this early exit because onPause and onDestroy call removeFrameCallback
            // on this choreographer as the activity finishes.
            frameRenderer.choreographer = Choreographer.getInstance()
            finish()
            return
        }
        binding.ivClose.setOnClickListener(ViewClickDispatcher(12,this))
        frameRenderer.choreographer = Choreographer.getInstance()
        frameRenderer.bindSurfaceView(requireNotNull(binding.badgeIv))
        refreshBadge()


        // Retry from the error state shows the loading indicator and repeats the whole request.
        binding.emptyView.setOnReloadClickListener {
            (viewBinding as ActivityObtainBadgeBinding).emptyView.showLoading()
            refreshBadge()
        }
    }
    /**
     * Delivered on the main thread because refreshBadge updates views; reloads the page once a
     * model download reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMedalDownloadSuccess(event: MedalDownloadSuccess) {
        FlagHolder.checkFlagAlt()
        refreshBadge()
    }

    /**
     * Sends the user id and badge id; the first lambda handles failure and the trailing lambda
     * receives the MedalAchieveInfo. It runs again on retry and after each download event.
     */
    fun refreshBadge() {
        badgeViewModel?.requestBadgeUnlock(
            UserSession.getUserId(),
            badgeId,
            {
                (viewBinding as ActivityObtainBadgeBinding).emptyView.showErrorWithReload()
                (viewBinding as ActivityObtainBadgeBinding).badgeIv.visibility=View.GONE
            }) {
            achieveInfo = it
            // Null badge info gives the text "null" for badge_type via toString and a null
            // badge_id.
            Analytics.track("page_view", mapOf("badge_type" to it.badgeInfo?.label.toString(), "badge_id" to it.badgeInfo?.id, "page_title" to "get_badge"))

            //load mode start
            (viewBinding as ActivityObtainBadgeBinding).emptyView.hide()
            (viewBinding as ActivityObtainBadgeBinding).badgeIv.visibility=View.VISIBLE
            // A missing model URL becomes an empty string and is still passed to loadModel.
            val url = it.badgeInfo?.model3D ?: ""
            // The third argument runs on load failure: it builds a Config holding just the model
            // URL and asks MainViewModel to download it, the same steps as LocalBadgeModelAction.
            frameRenderer.loadModel(url, modelViewModel, {
                val failedUrl = it.badgeInfo?.model3D ?: ""
                "loadGlbByUrlFile-failcall-url:" + failedUrl
                FlagHolder.checkFlagAlt()
                val config = Config(
                    false, 0, 0, 0, "",
                    ArrayList<String>().apply {
                        add(it.badgeInfo?.model3D ?: "")
                    },
                    "", "", ""
                )
                modelViewModel?.downloadBadgeModels(config)
            })
            frameRenderer.loadIndirectLight(this)


            (viewBinding as ActivityObtainBadgeBinding).apply {
                title.text = it.badgeInfo?.name
                subTitle.text = it.badgeInfo?.desc
                nickName.text = it.user?.nick
                wearBadge.text = "佩戴徽章"
                wearBadge.setOnClickListener(ViewClickRouter(14, this@ObtainBadgeActivity))

                // The avatar is loaded only when present; otherwise pic keeps whatever the layout
                // shows.
                if (it.user?.avatar?.isNotEmpty() == true) {
                    ImageCacheUtils.loadRoundedImage(
                        this@ObtainBadgeActivity,
                        it.user?.avatar!!,
                        pic,
                        6,
                        R.drawable.bg_home_feed_img_placeholder,
                        R.drawable.bg_home_feed_img_placeholder
                    )
                }
                UiUtils.loadImage(it.badgeInfo?.smallCover, badgeLittleIv)
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback again here covers destruction, and unregistering stops further
        // download events.
        frameRenderer.choreographer.removeFrameCallback(frameRenderer.frameCallback)
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops per-frame rendering while the activity is not in the foreground; onResume posts
        // the callback again.
        frameRenderer.choreographer.removeFrameCallback(frameRenderer.frameCallback)
    }

    override fun onResume() {
        super.onResume()
        frameRenderer.choreographer.postFrameCallback(frameRenderer.frameCallback)
    }


}
