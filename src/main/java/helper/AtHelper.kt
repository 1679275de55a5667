package helper

import android.graphics.Color

/**
 * "@name" mentions in the publish editors.
 */
object AtHelper {
    object ColorHolder {
        /** Colour of a mention span while it is being written: the brand purple (color_brand_purple). */
        @JvmField
        var atColor: Int = Color.parseColor("#FF7B4DFF")
    }
}
