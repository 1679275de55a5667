package com.talvetra.doki.media.entity

/**
 * Reference landmark positions read from an asset, interleaved x, y.
 */
class LandMarksEntity {
    var landmarks: FloatArray? = null
}
