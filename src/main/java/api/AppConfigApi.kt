package api

import retrofit2.http.POST
import com.normelix.gartalor.local.bean.Config
import com.normelix.gartalor.local.bean.SplashList
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/**
 * 应用配置接口
 */
interface AppConfigApi {
    /** 获取app配置*/
    @POST("gartalor/app/config")
    fun fetchAppConfig(): Call<ApiResponse<Config>>
    /** 获取 开屏广告 数据*/
    @POST("gartalor/start/splashScreenConfig")
    fun fetchSplashConfig(): Call<ApiResponse<SplashList>>
}
