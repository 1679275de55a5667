/*
 * Shows a full-width alert popup at a fixed position below the status bar. The popup takes no
 * focus and ignores outside touches. After showing, it posts a delayed task keyed by its own hash
 * code. The dismissed flag makes dismiss do its work only once per showing: showAsDropDown clears
 * the flag after showing, and dismiss sets it before calling the superclass.
 */
package app.click

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.dimen.UiUtils
import app.dispatch5.DispatchTask
import bus.EventBus2
import app.ui2.DisplayUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R

class AutoDismissPopup(val context: Context) : PopupWindow() {
    var dismissed = false
    val messageView: TextView

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.ps_window_alert_default, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
        update()
        messageView = contentView.findViewById(com.mnn.R.id.content)
    }

    override fun dismiss() {
        if (dismissed) return
        dismissed = true
        super.dismiss()
    }

    override fun showAsDropDown(anchor: View?) {
        if (anchor == null) return
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        // The offset is the status bar height plus 56 dp. For example, a 72 px status bar at 3x
        // density gives 72 + 144 + 24 = 240 px.
        val yOffset = statusBarHeight + UiUtils.dpToPx(48) + UiUtils.dpToPx(8)
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yOffset)
        VdsAgent.showAtLocation(this, anchor, Gravity.NO_GRAVITY, 0, yOffset)
        dismissed = false
        // 以自身 hashCode 为标记，2000 毫秒后执行任务
        EventBus2.postDelayed(
            this.hashCode(),
            DispatchTask(2, this),
            2000L
        )
    }
}
