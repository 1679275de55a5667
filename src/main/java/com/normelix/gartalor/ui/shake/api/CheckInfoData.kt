/*
 * Carries a single @Expose integer field, uploadAvatar, defaulting to 0.
 */
package com.normelix.gartalor.ui.shake.api

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class CheckInfoData {
    @Expose
    var uploadAvatar = 0
}
