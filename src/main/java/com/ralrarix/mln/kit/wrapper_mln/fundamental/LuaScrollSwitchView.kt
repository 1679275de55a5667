/*
 * A BaseScrollSwitchView built only from code that creates no layout of its own; its public
 * @JvmField slots for the top view, rounded panel, frame and background color are filled in by
 * other code.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundCornerLinearLayout

class LuaScrollSwitchView(
    context: Context
) : BaseScrollSwitchView(context, null, 0) {

    @JvmField var topView: View? = null
    @JvmField var rootLayout: RoundCornerLinearLayout? = null
    @JvmField var frameLayout: FrameLayout? = null
    @JvmField var bgColor: Int = Color.WHITE
}
