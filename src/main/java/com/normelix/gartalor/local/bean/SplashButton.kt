/*
 * Holds a splash button's text and action strings, both empty by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SplashButton {

    //按钮文案
    var text: String = ""
    //按钮跳转事件
    var action: String = ""
}
