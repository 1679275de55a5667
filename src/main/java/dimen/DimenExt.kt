package dimen

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many dp in pixels, from the system display metrics, truncated.
 */
fun Int.dp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/**
 * Property form of [dp].
 */
val Int.dp: Int get() = dp()
