/*
 * Holds an id and a description for an avatar frame claim entry, both empty by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class AvatarFrameClaimEntrance {
    var id: String = ""

    var desc: String = ""
}
