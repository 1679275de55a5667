package com.talvetra.doki.media.entity

/**
 * A face mesh read from a triangulation asset: vertex indices into the landmarks, three per
 * triangle, the triangle numbers that make up the lips, and the landmark index pairs whose midpoints
 * sample the eyes and the lips.
 */
class FaceTriangulationEntity {
    var indexes: ShortArray? = null
    var lips: ShortArray? = null
    var eyesSamplePoint: ShortArray? = null
    var lipsSample: ShortArray? = null
}
