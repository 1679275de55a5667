/*
 * Pairs an optional feed detail with an optional invite-list profile; @Keep preserves it under
 * shrinking.
 */
package com.normelix.gartalor.ui.invitation

import androidx.annotation.Keep

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.MyInviteListItemBean

@Keep
class InvitationDetail {
    var feedDataTemplate: FeedDetail? = null
    var userProfile: MyInviteListItemBean? = null
}
