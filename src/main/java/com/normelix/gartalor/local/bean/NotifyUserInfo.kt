/*
 * Sender details for a notification, all non-null strings defaulting to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class NotifyUserInfo {
    var userId: String = ""
    var name: String = ""
    var avatarUrl: String = ""
    var relation: String = ""
    var action: String = ""
}
