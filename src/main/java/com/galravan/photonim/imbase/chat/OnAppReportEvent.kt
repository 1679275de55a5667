/*
 * Holds an unread message count and a type code as an immutable event, kept by @Keep.
 */
package com.galravan.photonim.imbase.chat

import androidx.annotation.Keep

@Keep
class OnAppReportEvent(
    // 信息条数
    val unreadNum: Int,
    val type: Int
)
