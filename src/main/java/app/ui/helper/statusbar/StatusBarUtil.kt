package app.ui.helper.statusbar

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/** Status bar of a screen: drawn over (translucent) or coloured. */
object StatusBarUtil {
    /** Lets the screen draw under a transparent status bar; false gives the bar back its own space. */
    @JvmStatic
    fun setTranslucent(window: Window, translucent: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val decor = window.decorView
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decor.systemUiVisibility = decor.systemUiVisibility or flags
            window.statusBarColor = Color.TRANSPARENT
        } else {
            decor.systemUiVisibility = decor.systemUiVisibility and flags.inv()
        }
    }

    @JvmStatic
    fun setStatusBarColor(window: Window, color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
