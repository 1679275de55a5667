/*
 * Holds an optional TorleTraBean list with index, next, remain, total, untilTime and topText
 * fields.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TorleTraDataList {
    var lists:List<TorleTraBean>?=null
    var index:Int=0
    var next:Int=0
    var remain:Int=0
    var total:Int=0
    var untilTime:Long=0
    var topText:String=""
}
