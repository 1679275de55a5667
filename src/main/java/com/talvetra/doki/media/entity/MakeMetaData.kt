package com.talvetra.doki.media.entity

/**
 * The metadata.json of a makeup layer folder: the layer type (one of MetaDataConstants' TYPE_*),
 * the resource file names in the folder and how they are drawn.
 */
class MakeMetaData {
    var type: String? = null
    var resourceNames: List<String>? = null
    var parameters: MakeParameters? = null

    /**
     * How a layer's resources are drawn: on which landmark set (MetaDataConstants.LANDMARK_TYPE_*),
     * with which blend mode (one per resource in blendModes, each with its lookup tone in
     * blendParameters), which lip mask ("yc" or the default) and whether the lips are highlighted.
     */
    class MakeParameters {
        var landmarksType: String? = null
        var blendMode: String? = null
        var blendModes: List<String>? = null
        var blendParameters: List<BlendParameter>? = null
        var maskType: String? = null
        var highLighted: Boolean = false
    }

    /** The lookup tone of one blended resource ("Light", or another for the default table). */
    class BlendParameter {
        var type: String? = null
    }
}
