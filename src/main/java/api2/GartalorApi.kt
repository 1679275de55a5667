package api2

import a10.a_2
import a10.o_2
import a10.y_2
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.session.data.ImToken
import z00.b

interface GartalorApi {

    /**
     * Sends the body map to a URL given at call time instead of a fixed path. Map values may be
     * null.
     */
    @o_2
    fun requestUrl(@y_2 url:String,
                   @a_2 body: Map<String, String?>): b<ApiResponse<Any>>

    /**
     * 冷启动的时候需要调用的接口
     */
    @o_2("gartalor/start/coldStart")
    fun coldStart() : b<ApiResponse<ImToken>>

    /**
     * 通知中心
     */
    @o_2("gartalor/notify/lists")
    fun notifyLists(@a_2 body: Map<String, String?>): b<ApiResponse<CommonListWrapper<Notify>>>
}
