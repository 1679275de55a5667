// Stand-in for the UI framework's status bar helper (outside engine): switches the status bar
// icons to the dark ("light mode") set the MIUI, Flyme or plain Android way, and remembers which
// way worked in currentType.
package common.kit.framework.android.base.statusbar

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarHelper {

    enum class RomType { Default, Miui, Flyme, Android6 }

    var currentType = RomType.Default

    fun setMiuiLightMode(window: Window, light: Boolean): Boolean = try {
        val params = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params)
        window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .invoke(window, if (light) flag else 0, flag)
        true
    } catch (e: Exception) {
        false
    }

    fun setFlymeLightMode(window: Window, light: Boolean): Boolean = try {
        val attrs = window.attributes
        val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
        val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
        darkFlag.isAccessible = true
        meizuFlags.isAccessible = true
        val bit = darkFlag.getInt(null)
        val value = meizuFlags.getInt(attrs)
        meizuFlags.setInt(attrs, if (light) value or bit else value and bit.inv())
        window.attributes = attrs
        true
    } catch (e: Exception) {
        false
    }

    fun setAndroidLightMode(window: Window, light: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }
}
