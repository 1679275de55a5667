/*
 * Keeps the page's right-button menu item and click callback, and applies navigation settings to a
 * Toolbar. The callback field is read when the button is clicked, so a callback set after
 * applyRightButton still receives the click.
 */
package app.common.web.kit.toolbar

import android.app.Activity
import android.graphics.Color
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.galravan.mdlog.MDLog
import hybrid.sdk.core.base.web.NavigationInfo
import hybrid.sdk.core.base.web.RightButtonInfo

/** Toolbar state of a web screen: the page's right button and its navigation-bar settings. */
class ToolbarHelper {
    fun interface Callback {
        /** The right button was clicked; [jsCallback] is the page's function for it. */
        fun onRightButtonClick(jsCallback: String?)
    }

    var rightMenuItem: MenuItem? = null
    var uiMode = 0
    var callback: Callback? = null

    fun applyRightButton(info: RightButtonInfo, toolbar: Toolbar) {
        // The whole menu is cleared, so each call leaves exactly one item.
        toolbar.menu.clear()
        // A null title becomes an empty label.
        val item = toolbar.menu.add(info.title ?: "")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            callback?.onRightButtonClick(info.callback)
            // Returning true marks the click as consumed.
            true
        }
        rightMenuItem = item
    }

    fun applyNavigation(info: NavigationInfo, activity: Activity, toolbar: Toolbar) {
        // A null or empty title keeps the toolbar's current title.
        if (!info.title.isNullOrEmpty()) toolbar.title = info.title
        parse(info.titleColor)?.let { toolbar.setTitleTextColor(it) }
        parse(info.background)?.let { toolbar.setBackgroundColor(it) }
        if (!info.showBack) {
            toolbar.navigationIcon = null
        } else if (toolbar.navigationIcon == null) {
            toolbar.setNavigationIcon(com.talvetra.mk.bussiness.R.drawable.ic_toolbar_back_white_24dp)
            toolbar.setNavigationOnClickListener(NavigationBackListener(activity))
        }
    }

    private fun parse(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            // A colour without a leading # gets one, so FF0000 parses as #FF0000. A string that
            // cannot be parsed is logged and leaves that toolbar colour unchanged.
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            MDLog.printErrStackTrace("ToolbarHelper", e)
            null
        }
    }
}
