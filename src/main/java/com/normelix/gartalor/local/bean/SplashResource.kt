/*
 * Holds a resource url and an int type that defaults to -1.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SplashResource {

    //资源链接地址
    var url: String = ""
    var type: Int = -1
}
