/*
 * Captures this screen as an image whenever a screenshot is reported and offers it in a share
 * dialog. onResume makes the screen the screenshot listener and onPause removes it, so captures
 * happen only while the screen is resumed. onScreenshotPath renders the content view into a new
 * bitmap between the onCaptureStart and onCaptureEnd hooks, then opens the dialog through
 * showShareDialog. Picking a share type in the dialog goes through onScreenshotEvent, which posts
 * a permission request on the event bus.
 */
package torletra

import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import feed.share.FeedBaseActivity
import bus.EventBus2
import app.callbacks.PhotoShareHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import app.dispatch4.DeferredTask
import app.env.UserSessionProvider
import com.permissionx.guolindev.callback.RequestCallback
import app.router.ServiceLocator
import app.activity.ScreenshotObserver
import java.util.LinkedHashMap

abstract class BaseShareFragment<VB : androidx.viewbinding.ViewBinding> : FeedBaseActivity<VB>(),
    ScreenshotObserver.ScreenshotListener {
    @JvmField
    var contentView: View? = null
    /**
     * Kept so onScreenshotPath can tell whether a dialog from an earlier capture is still open.
     */
    private var shareDialog: TorleTraShareDlg? = null
    /**
     * Fixed at true, so the register and unregister branches always run.
     */
    protected val shareEnabled: Boolean = true

    protected val shareViewModel: UserSessionProvider =
        ServiceLocator.get(UserSessionProvider::class.java)

    /**
     * Logs the show_share event with share_type set to dailywords before showing the dialog, and
     * stores the dialog only once it is shown.
     */
    fun showShareDialog(image: Bitmap) {
        val dialog = TorleTraShareDlg(this, image) { shareType, content ->
            onScreenshotEvent(
                PhotoShareHandler(this, 1, shareType, content)
            )
        }
        val properties = LinkedHashMap<String, String>()
        properties["share_type"] = "dailywords"
        Analytics.track("show_share", properties)
        dialog.show()
        VdsAgent.showDialog(dialog)
        shareDialog = dialog
    }

    /**
     * The path is ignored because the image is redrawn from the content view. A null view does
     * nothing. A zero width or height makes createBitmap throw, and the catch below prints and
     * swallows that.
     */
    final override fun onScreenshotPath(data: String) {
        val dialog = shareDialog
        // While a share dialog is visible, new screenshots are ignored so dialogs do not stack.
        if (dialog != null && dialog.isShowing) {
            return
        }
        try {
            val view = getContentView()
            if (view != null) {
                onCaptureStart()
                val bitmap = try {
                    Bitmap.createBitmap(
                        view.width, view.height, Bitmap.Config.ARGB_8888,
                    ).also { view.draw(Canvas(it)) }
                } finally {
                    // finally makes onCaptureEnd run even when drawing fails, so anything a
                    // subclass changed in onCaptureStart is undone.
                    onCaptureEnd()
                }
                showShareDialog(bitmap)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Wraps the handler built in showShareDialog in a DeferredTask and posts it under
     * ScreenShareDlgRequestPermission.
     */
    final override fun onScreenshotEvent(forward: RequestCallback?) {
        EventBus2.post(
            "ScreenShareDlgRequestPermission",
            DeferredTask(9, this, forward)
        )
    }

    /**
     * final, so a subclass cannot skip removing the listener when the screen pauses.
     */
    final override fun onPause() {
        super.onPause()
        if (shareEnabled) {
            ScreenshotObserver.unregisterListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shareEnabled) {
            ScreenshotObserver.registerObservers()
            // The listener is a single slot, so the screen resumed most recently receives the
            // events.
            ScreenshotObserver.listener = this
        }
    }

    open fun getContentView(): View? = contentView
    open fun onCaptureEnd() {}
    open fun onCaptureStart() {}

    companion object {
        @JvmField
        val initialCode: Int = 0
    }
}
