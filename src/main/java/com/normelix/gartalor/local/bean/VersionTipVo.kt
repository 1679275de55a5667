/*
 * Version tip data whose fields all default to empty strings or false.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class VersionTipVo (
    val version:String = "",
    val title:String = "",
    val content:String = "",
    val enable:Boolean = false,
    val forceUpdate:Boolean  =false
)
