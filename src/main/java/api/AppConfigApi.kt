package api

import a10.o_2
import com.normelix.gartalor.local.bean.Config
import com.normelix.gartalor.local.bean.SplashList
import com.normelix.gartalor.net.ApiResponse
import z00.b

/**
 * 应用配置接口
 */
interface AppConfigApi {
    /** 获取app配置*/
    @o_2("gartalor/app/config")
    fun fetchAppConfig(): b<ApiResponse<Config>>
    /** 获取 开屏广告 数据*/
    @o_2("gartalor/start/splashScreenConfig")
    fun fetchSplashConfig(): b<ApiResponse<SplashList>>
}
