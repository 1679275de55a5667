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

    var topView: View? = null
    var rootLayout: RoundCornerLinearLayout? = null
    var frameLayout: FrameLayout? = null
    var bgColor: Int = Color.WHITE
}
