/*
 * A full-screen popup offers two dislike choices for a feed item: dislike the content, or dislike
 * the user. Either choice dismisses the popup, sends a dislike request in the background, and
 * posts a FeedDetailUpdateEvent marking the item at position as deleted. Callers set feedId and
 * position, then show the popup with showAsDropDown. That method places the menu card beside the
 * anchor and switches to the lower pointer when the card would pass the usable screen bottom.
 */
package app.click

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import api.FeedApi
import app.dimen.UiUtils
import app.net.GartalorApi
import app.net.util.launchApi
import app.ui2.DisplayUtils
import app.ui2.ViewUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import base.AppContext
import org.greenrobot.eventbus.EventBus

class DisLikePopWindow (mContext: Context): PopupWindow() {

    /**
     * -1 means no list position is set, so postFeedDeleted posts nothing until a value of 0 or
     * more is assigned.
     */
    var position = -1
    /**
     * Must be set before an option is tapped, because postDisLike reads it with !! and throws on
     * null.
     */
    var feedId: String? = null
    var userName: String? = null
    private val rootView: RelativeLayout
    private val pointIv: ImageView
    private val triangleIv: ImageView
    private val belowPointIv: ImageView
    private val belowTriangleIv: ImageView
    /**
     * Makes super.dismiss run at most once per showing. showAsDropDown sets it back to false.
     */
    private var dismissed = false


    companion object {
        const val DEFAULT_FLAG = 0
    }
    init {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.ps_window_dis_like, null)
        setContentView(inflate)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable and outside-touchable, so touches outside or Back close it. Clipping is off,
        // so the window is not clipped to the screen bounds.
        isFocusable  = true
        isOutsideTouchable = true
        isClippingEnabled = false
        update()

        val rootFl = inflate.findViewById<FrameLayout>(R.id.root_fl)
        rootView = inflate.findViewById(R.id.root_view)
        pointIv = inflate.findViewById(R.id.point_iv)
        triangleIv = inflate.findViewById(R.id.triangle_iv)
        val dislikeContent = inflate.findViewById<TextView>(R.id.dislike_content)
        val dislikeUser = inflate.findViewById<TextView>(R.id.dislike_user)
        belowPointIv = inflate.findViewById(R.id.below_point_iv)
        belowTriangleIv = inflate.findViewById(R.id.below_triangle_iv)

        // Tapping the backdrop closes the popup.
        rootFl.setOnClickListener {
            dismiss()
        }
        // This empty listener makes the card consume its own taps, so those taps do nothing.
        rootView.setOnClickListener {
        }
        // Each option removes the item locally right away, without waiting for the request result.
        dislikeContent.setOnClickListener {
            dismiss()
            postDisLike(DisLikePopWindowClickListener.ACTION_TYPE_DISLIKE_CONTENT)
            postFeedDeleted()
        }
        dislikeUser.setOnClickListener {
            dismiss()
            postDisLike(DisLikePopWindowClickListener.ACTION_TYPE_DISLIKE_USER_CONTENT)
            postFeedDeleted()
        }
    }

    fun postFeedDeleted() {
        // Posts only with a non-empty id and a set position. For example, position -1 or an empty
        // id means no event.
        if (!feedId.isNullOrEmpty() && position >= 0) {
            feedId?.let { id ->
                EventBus.getDefault()
                    .post(FeedDetailUpdateEvent (position, FeedActionData().also {
                        it.feedId = id
                        it.isDeleted = true
                    }))
            }
        }
    }

    /**
     * Runs on the IO dispatcher in GlobalScope, so the request outlives the popup. Errors are only
     * logged with their code and message.
     */
    fun postDisLike(type: String) {
        val map = mutableMapOf(
            "contentId" to feedId!!,
            "action" to type
        )

        GlobalScope.launch(Dispatchers.IO) {
            launchApi({ GartalorApi.createService(FeedApi::class.java).dislikeFeed(map).execute() }, {
                MDLog.e(it.errorCode.toString(), it.errorMessage)
            }, false)
        }
    }

    override fun dismiss() {
        if (dismissed) {
            return
        }
        dismissed = true
        super.dismiss()
    }

    override fun showAsDropDown(anchor: View?) {
        // A null anchor leaves the popup unshown.
        anchor ?: return

        val navigationBarHeight = DisplayUtils.getNavigationBarHeight(anchor.context)
        val wm: WindowManager = AppContext.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val dm = DisplayMetrics()
        var screenHeight = 0
        // Reads the real display height through reflection, which includes system bars. On any
        // failure, screenHeight stays 0 and the fallback below is used.
        try {
            @SuppressLint("PrivateApi") val c: Class<*> = Class.forName("android.view.Display")
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            screenHeight = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var realScreenHeight = if (screenHeight > 0) {
            screenHeight
        } else {
            ViewUtils2.getScreenHeight()
        }

        // Usable bottom edge: 48dp plus the navigation bar height are subtracted. Example: 2400px
        // at 3x density with a 130px bar gives 2400 - 144 - 130 = 2126.
        realScreenHeight -= UiUtils.dpToPx(40 + 8) + navigationBarHeight

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The card starts at the anchor's vertical midpoint on screen.
        var startY = location[1] + anchor.height / 2

        // Checks whether a 122dp span from startY fits. Example at 3x: startY 2000 + 366 = 2366 >
        // 2126, so startY becomes 2126 - 366 = 1760 and the lower pointer icons are shown.
        val max = startY + UiUtils.dpToPx(74 + 8 + 40)
        if (max > realScreenHeight) {
            startY = realScreenHeight - UiUtils.dpToPx(74 + 8 + 40)
            pointIv.visibility = View.GONE
            triangleIv.visibility = View.GONE
            belowPointIv.visibility = View.VISIBLE
            belowTriangleIv.visibility = View.VISIBLE
        } else {
            pointIv.visibility = View.VISIBLE
            triangleIv.visibility = View.VISIBLE
            belowPointIv.visibility = View.GONE
            belowTriangleIv.visibility = View.GONE
        }
        // The window is shown at the origin covering the screen. The card is then moved by setting
        // rootView.y.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        rootView.y = startY.toFloat()

        // Re-arms dismiss for this showing.
        dismissed = false
    }
}
