/*
 * Groups constant action strings for events: one for an avatar update, and success, cancel and
 * fail results for two share channels.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

object EventKeys {

    object AVATAR {
        const val KEY_UPDATE_AVATAR_EDITE = "KEY_UPDATE_AVATAR_EDITE"
    }

    object SHARE {
        const val SHARE_WX_SUCCESS = "SHARE_WX_SUCCESS"
        const val SHARE_WX_CANCEL = "SHARE_WX_CANCEL"
        const val SHARE_WX_FAIL = "SHARE_WX_FAIL"

        const val SHARE_QQ_SUCCESS = "SHARE_QQ_SUCCESS"
        const val SHARE_QQ_CANCEL = "SHARE_QQ_CANCEL"
        const val SHARE_QQ_FAIL = "SHARE_QQ_FAIL"
    }

}
