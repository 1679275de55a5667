package com.talvetra.doki.media.entity

/**
 * A face mesh read from a triangulation asset: vertex indices into the landmarks, three per
 * triangle, and the triangle numbers that make up the lips.
 */
class FaceTriangulationEntity {
    var indexes: ShortArray? = null
    var lips: ShortArray? = null
}
