package prefs

import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import java.lang.ref.WeakReference

/**
 * Watches the soft keyboard of an activity. A zero-width, full-height panel is laid over the
 * activity's window (decor) with SOFT_INPUT_ADJUST_RESIZE, so its visible frame shrinks by the
 * keyboard; each change of that height goes to the listener. The activity is held weakly;
 * release() takes the panel away (call it when the screen is destroyed).
 */
class ActivityRef(
    activity: Activity,
    private val windowManager: WindowManager,
    private val decor: View?,
    private val keyboardStateListener: Listener?,
) {
    interface Listener {
        fun onKeyboardHeightChanged(height: Int, visible: Boolean)
    }

    @JvmField
    val activityReference = WeakReference(activity)

    private val panel = View(activity)
    private var attached = false
    private var released = false
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onPanelLayout() }

    init {
        decor?.post { attach() }
    }

    fun attach() {
        val token = decor?.windowToken
        if (released || attached || token == null) return
        val params = WindowManager.LayoutParams(
            0,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSPARENT
        )
        params.token = token
        params.gravity = Gravity.START or Gravity.TOP
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        windowManager.addView(panel, params)
        attached = true
        panel.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /** The keyboard height is what the panel's visible frame lacks of the decor's height. */
    private fun onPanelLayout() {
        val activity = activityReference.get()
        val root = decor ?: return
        if (released || activity == null || activity.isFinishing || activity.isDestroyed) return
        val frame = Rect()
        panel.getWindowVisibleDisplayFrame(frame)
        val fullHeight = root.rootView.height
        val height = (fullHeight - frame.bottom).coerceAtLeast(0)
        if (height == lastHeight) return
        lastHeight = height
        // Navigation bars also cut the frame a little; only a fifth of the screen or more is a keyboard.
        keyboardStateListener?.onKeyboardHeightChanged(height, height > fullHeight / 5)
    }

    fun release() {
        if (released) return
        released = true
        if (attached) {
            panel.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            windowManager.removeViewImmediate(panel)
            attached = false
        }
        activityReference.clear()
    }
}
