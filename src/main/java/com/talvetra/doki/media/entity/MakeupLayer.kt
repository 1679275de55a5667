package com.talvetra.doki.media.entity

/**
 * One makeup resource folder as a layer: its id (the folder), the folder path (ending in a
 * separator, the resource names are appended to it), the metadata read from its metadata.json,
 * the strength the layer is drawn at when the overall makeup value is 1 (maxValue), and the
 * strength set for it (value; 0 or less leaves it off).
 */
class MakeupLayer {
    var id: String = ""
    var path: String = ""
    var metaData: MakeMetaData? = null
    var maxValue: Float = 0f
    var value: Float = 0f
}
