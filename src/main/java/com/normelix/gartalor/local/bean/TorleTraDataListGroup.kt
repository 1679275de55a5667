/*
 * Groups TorleTraBean entries under a title and an integer type.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TorleTraDataListGroup{
    var title:String=""

    var lists:ArrayList<TorleTraBean> =ArrayList()

    /**
     * Starts at -1000, not 0, so a group that is never given a type does not equal type 0.
     */
    var type:Int=-1000
}
