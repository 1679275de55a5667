/*
 * Describes one splash entry with a display window given by two Long times, a duration that
 * defaults to 3, an optional button and resource, and a readiness flag.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SplashItem {

    //此闪屏的标识
    var id: String = ""
    //停留时长
    var duration: Int = 3
    //开屏广告最早展示时间
    var startTime: Long = 0L
    //开屏广告最晚展示时间
    var endTime: Long = 0L
    var button: SplashButton? = null
    var resource: SplashResource? = null
    //资源是否已经准备好
    var isReady: Boolean = false
}
