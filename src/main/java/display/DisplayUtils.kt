/*
 * Reads the display width in pixels through the window manager.
 */
package display

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {

    fun getScreenWidth(context: Context): Int {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        // getRealSize includes system decoration areas, unlike getSize.
        windowManager.defaultDisplay.getRealSize(size)
        return size.x
    }

}
