/*
 * Gson-mapped heartbeat reply with the next interval and an int reason code.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class HeartBeat(
    @Expose
    var intervalSeconds: Int,//下次心跳间隔时间
    @Expose
    var certifyReason: Int,
)
