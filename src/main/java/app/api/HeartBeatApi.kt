package app.api

import a10.o_2
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.feed.data.HeartBeat
import z00.b

interface HeartBeatApi {
    /**
     * Takes no arguments; the reply comes back as a HeartBeat wrapped in ApiResponse.
     */
    @o_2("gartalor/user/online/heartbeat")
    fun sendHeartBeat(): b<ApiResponse<HeartBeat>>
}
