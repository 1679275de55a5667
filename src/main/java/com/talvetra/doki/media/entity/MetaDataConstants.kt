package com.talvetra.doki.media.entity

/**
 * The layer types a makeup metadata.json names, which are also the keys of MakeUp.layers, and the
 * landmark set a blended layer is drawn on.
 */
object MetaDataConstants {
    const val TYPE_BLEND = "makeup_type_blend"
    const val TYPE_FACE_HIGH_LIGHT_SHADOW = "makeup_type_face_high_light_shadow"
    const val TYPE_LIP_STICK = "makeup_type_lip_stick"
    const val TYPE_EYES_AREA_BLEND = "makeup_type_eyes_area_blend"
    const val TYPE_PUPIL = "makeup_type_pupil"
    const val TYPE_PUPIL_BLEND = "makeup_type_pupil_blend"

    /** The 137-point face landmarks; any other landmarksType draws on the 104 points. */
    const val LANDMARK_TYPE_FACE = "face"
}
