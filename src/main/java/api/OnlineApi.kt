package api

import a10.a_2
import a10.o_2
import com.normelix.gartalor.net.ApiResponse
import z00.b

/** 在线状态接口 */
interface OnlineApi {
    /** 上报在线状态*/
    @o_2("gartalor/app/online")
    fun reportOnline(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>
}
