/*
 * Describes one moment mask entry with flag defaults, and turns its identity and URLs into a
 * snake_case JSON face object.
 */
package com.talvetra.camera.data

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.dorviria.mcamera.mask.MaskModel

import org.json.JSONObject

@Keep
data class MomentMaskModel(
        @Expose var type: String = "place",
        @Expose var zipUrl: String? = null,
        @Expose var imageUrl: String? = null,
        @Expose var id: String? = null,
        @Expose var title: String? = null,
        @Expose var version: Int? = null,
        @Expose var isDbClick: Int = 1,
        @Expose var isZoom: Int = 1,
        @Expose var isCorridor: Int = 1,
        @Expose var isAr: Int = 0,
        @Expose var maskModel: MaskModel? = null
) {
    /**
     * Nulls become "" for strings or 0 for version. For example, id "7", version null and zipUrl
     * null give {"id":"7","title":"","version":0,"zip_url":"","image_url":""}. The type, flags and
     * maskModel are left out.
     */
    fun buildMomentFace(): JSONObject {
        return JSONObject()
            .put("id", id ?: "")
            .put("title", title ?: "")
            .put("version", version ?: 0)
            .put("zip_url", zipUrl ?: "")
            .put("image_url", imageUrl ?: "")
    }
}
