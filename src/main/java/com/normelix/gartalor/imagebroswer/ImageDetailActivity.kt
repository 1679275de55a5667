/*
 * Shows feed images full-screen, configured through intent extras: feed id, a secure flag, feed
 * theme, feed owner, a save permission and optional avatar pendant info. initTopBar reads those
 * extras, inflates the top bar once, decides whether save or share is shown, optionally shows a
 * pendant promotion, and wires the click listeners. setupViewPager clamps the start index and
 * reports that page to onImageSelected after a short delay. Share requests open showShareDialog
 * unless secure is set; the dialog builds a ShareWeb from the current item and hands it to a
 * ShareMenuClickHandler together with the feed id and theme.
 */
package com.normelix.gartalor.imagebroswer

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.ActivityTracker2
import app.click.ActionClickListener
import app.click.ShareMenuClickHandler
import app.click.ShareOption
import app.imagebrowser.EditablePagerAdapter
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import analytics.Analytics
import app.ui2.DisplayUtils
import com.galravan.photonim.imbase.chat.ShareWeb
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.view.AvatarWidgetView
import com.talvetra.framework.view.viewpager.ScrollViewPager
import com.yo.wrapper_imagebrowser.BaseImageBrowserActivity
import kotlin.math.max
import screen.AudioDelegateHolder

class ImageDetailActivity : BaseImageBrowserActivity<ScrollViewPager>() {

    /**
     * Defaults to 1 when the extra is missing; passed as a string to analytics and to the share
     * handler.
     */
    private var feedTheme = 1

    /**
     * Empty when the extra is missing, which makes the share title empty.
     */
    private var feedOwner = ""

    /**
     * When true, hides the share button, blocks onShareRequested and is passed to
     * AudioDelegateHolder.
     */
    private var secure: Boolean = false

    private var closeView: View? = null

    private var saveView: View? = null

    private var shareView: View? = null

    private var pendantLayout: LinearLayout? = null

    private var pendantView: AvatarWidgetView? = null

    private var startPendantView: TextView? = null
    private var topicNameView: TextView? = null

    override fun initTopBar() {
        // Extras are re-read on every call, while only the top bar inflation is guarded.
        id = intent.getStringExtra("id")
        secure = intent.getBooleanExtra("secure", false)
        feedTheme = intent.getIntExtra("feedTheme", 1)
        feedOwner = intent.getStringExtra("feedOwner") ?: ""
        if (topBar == null) {
            findViewById<ViewStub>(R.id.stub_feed_title).inflate().let {
                topBar = it.findViewById(R.id.include_browser_top)
                indexTextView = it.findViewById(R.id.include_feed_tv_index)
                closeView = topBar.findViewById<View>(R.id.view_close)
                saveView = topBar.findViewById(R.id.view_save)
                shareView = topBar.findViewById<View>(R.id.view_share)
                saveView?.visibility =
                    if (intent.getIntExtra("ImageDetail_key_can_save", DEFAULT_FLAG) == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Share follows secure, then save overrides it: with secure false and the save
                // extra set to 1, save is visible and share ends up hidden.
                shareView?.visibility = if (secure) View.GONE else View.VISIBLE
                if (saveView?.visibility == View.VISIBLE) {
                    // 能保存就不能分享
                    shareView?.visibility = View.GONE
                }
            }
        }

        // 头像挂件
        (intent.getSerializableExtra("pendant_info") as AvatarFrame?)?.also {
            // The pendant views are looked up only when the frame has a guide, so they stay null
            // otherwise.
            if (it.guide != null) {
                pendantLayout = findViewById(R.id.pendant_layout)
                pendantView = findViewById<AvatarWidgetView>(R.id.pendant_view)
                startPendantView = findViewById<TextView>(R.id.start_pendant)
                topicNameView = findViewById(R.id.topic_name)

                pendantLayout?.visibility = View.VISIBLE
                // 初始化头像挂件
                pendantView?.setAvatar(intent.getStringExtra("user_avatar"), it)
                // 赋值话题名
                val frameTopic = "${it.guide?.topicName} 领取"
                val color = SpannableStringBuilder(frameTopic)
                color.setSpan(
                    ForegroundColorSpan(Color.parseColor("#AF82EA")),
                    0,
                    it.guide?.topicName?.length ?: 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                topicNameView?.text = color
                startPendantView?.setOnClickListener(
                    ActionClickListener(
                        2, this@ImageDetailActivity, it
                    )
                )
            }
        }

        // Applied on every initTopBar call, whether or not the top bar was just inflated.
        AudioDelegateHolder.applySecure(secure)
        closeView?.setOnClickListener(
            SwitchClickListener(
                7, this@ImageDetailActivity
            )
        )
        saveView?.setOnClickListener(
            DispatchingClickListener(
                6, this@ImageDetailActivity
            )
        )

        shareView?.setOnClickListener(
            ViewClickDispatcher(
                6, this@ImageDetailActivity
            )
        )

        // Same status-bar offset as the other browser: the top margin equals the status bar
        // height, and reassigning the params applies it.
        val layoutParams = topBar?.layoutParams
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            DisplayUtils.getStatusBarHeight(this)
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            topBar?.layoutParams = layoutParams
        }

    }

    override fun useUnderStatusBar(): Boolean {
        return false
    }

    override fun setupViewPager() {
        // Clamps the start page: with 5 images, position 9 becomes 4; an empty list gives -1,
        // which max then raises to 0, as it does for any negative position.
        var mIndex = browserConfig.position
        if (imageList != null && mIndex >= imageList.size) {
            mIndex = imageList.size - 1
        }
        mIndex = max(mIndex, DEFAULT_FLAG)
        val b = EditablePagerAdapter(this, this, imageList)
        // The adapter must be set before setCurrentItem, which jumps without animation.
        viewPager.adapter = b
        viewPager.setCurrentItem(mIndex, false)
        // Reports the clamped start page to onImageSelected 100 ms later through uiHandler, using
        // the index captured here.
        uiHandler.postDelayed({ onImageSelected(mIndex, viewPager) }, 100L)

    }

    override fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = 0
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun initObservers() {
        // no-op
    }

    override fun onLoadComplete() {
        // no-op
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_imagebrowser
    }

    override fun requestData() {
        // no-op
    }

    override fun onShareRequested() {
        // Does nothing when secure.
        if (!secure) {
            showShareDialog()
        }
    }

    fun showShareDialog() {
        // Two-line title with "Hertown" and "@owner", or empty when no owner is known.
        val tile = if (feedOwner.isNotEmpty()) "Hertown \n@${feedOwner}" else ""
        // Uses the top tracked activity as the dialog context; !! throws if none is tracked.
        val context = ActivityTracker2.getTopActivity()!!
        val currentItemModel = currentItem()
        // The current item's url is used as the shared image url, or empty when there is no
        // current item.
        val shareAuthorId = currentItemModel?.url ?: ""
        val shareWeb = ShareWeb(
            "", tile, "", "", 1.0f, 2,
            1, sharedImageUrlStr = shareAuthorId
        )
        val dialog = ShareBaseDialog(context, true, false).apply {
            mTitle?.text = "分享图片至"
            // Save is always offered; WeChat friend and group appear only when WeChat is
            // installed, and QQ only when QQ is installed, in this order.
            addItemToThirdRow(ShareOption.SAVE_IMG)
            if (WeChatShareHelper.getInstance().isWeChatInstalled) {
                addItemToThirdRow(ShareOption.WX_FRIEND)
                addItemToThirdRow(ShareOption.WX_GROUP)
            }
            if (QqShareHelper.getInstance().isQqInstalled) {
                addItemToThirdRow(ShareOption.QQ)
            }
        }
        dialog.show()
        Analytics.trackShareClick(
            "content_pic", id, feedTheme.toString()
        )
        // The handler receives the current item's size, or 0 x 0 when there is no item, plus the
        // feed id and theme.
        dialog.shareCallback =
            ShareMenuClickHandler(
                context, shareWeb,
                currentItemModel?.width ?: 0, currentItemModel?.height ?: 0, id,
                feedTheme.toString()
            )
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }

}
