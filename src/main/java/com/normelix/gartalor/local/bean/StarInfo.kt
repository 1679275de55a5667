/*
 * Adds a nullable relation string to BasicUserData.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserData

/**
 * The generated equals, hashCode and copy use only relation and never the inherited fields.
 */
@Keep
data class StarInfo(
    var relation: String? = null
) : BasicUserData()
