/*
 * Carries an optional VersionTipVo, which is null when none is given at construction.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class UpdateVersion(
    val versionTipVo: VersionTipVo? = null
)
