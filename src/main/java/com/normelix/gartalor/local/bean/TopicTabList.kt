/*
 * Wraps a list of topic tabs; the list stays null until it is assigned.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicTabList {
    var tabVOList:MutableList<TopicTab>? = null
}
