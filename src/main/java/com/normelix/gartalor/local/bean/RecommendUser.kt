/*
 * Adds logout and isChecked, which defaults to true, to BasicUserData; generated equality compares
 * only these two properties.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserData

@Keep
data class RecommendUser(
    var logout: Boolean = false,
    var isChecked: Boolean = true
) : BasicUserData()
