package com.talvetra.doki.media.entity

/**
 * The makeup applied to a face: its layers in draw order, the layers by type (MetaDataConstants'
 * TYPE_*), and the overall strength (0 to 1) every layer's own strength is scaled by.
 */
class MakeUp {
    val layersList: MutableList<MakeupLayer> = ArrayList()
    val layers: MutableMap<String, MakeupLayer> = HashMap()
    var value: Float = 0f
}
