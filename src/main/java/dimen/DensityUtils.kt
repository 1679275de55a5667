package dimen

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.toast.ToastUtil
import base.AppContext
import org.luaj.vm2.LuaValue

/**
 * Screen density conversions (dp to px and back), screen size and resource look-ups for code that
 * has no context of its own. Sizes in dp are rounded to whole pixels, as layout params take them.
 */
object DensityUtils {
    /** Pixels per dp of this screen. */
    @JvmField
    var density: Float = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun getResources(): Resources = AppContext.getContext()?.resources ?: Resources.getSystem()

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = getResources().displayMetrics

    @JvmStatic
    fun dp2px(dp: Float): Int = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics()) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun dpToPxF(dp: Int): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), getDisplayMetrics())

    @JvmStatic
    fun dp(context: Context, dp: Float): Int = dp2px(context, dp)

    /** A size given from Lua, in dp, in pixels. */
    @JvmStatic
    fun toPx(value: LuaValue): Int = dp2px(value.toDouble().toFloat())

    @JvmStatic
    fun pxToDp(px: Int): Float = px / getDisplayMetrics().density

    @JvmStatic
    fun getScreenWidth(): Int = getDisplayMetrics().widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContext.getContext(), resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(AppContext.getContext(), resId)

    /** A colour from its channels (0-255 each); an alpha past 255 is held at 255. */
    @JvmStatic
    fun argb(alpha: Int, red: Int, green: Int, blue: Int): Int = Color.argb(alpha.coerceIn(0, 255), red, green, blue)

    @JvmStatic
    fun showToast(context: Context, msg: CharSequence) {
        ToastUtil.show(0, msg)
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
