package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.ReportDetailBean
import com.normelix.gartalor.net.ApiResponse
import z00.Call

/**
 * getReportPage fetches report data; submitReport posts a string map, and its payload is typed
 * Any?.
 */
interface ReportApi {

    @ApiPath("gartalor/report/page")
    fun getReportPage(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<ReportDetailBean>>

    @ApiPath("gartalor/report/submit")
    fun submitReport(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>


}
