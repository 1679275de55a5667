/*
 * Declares two reporting POST endpoints: one fetches a ReportDetailBean for a map of parameters,
 * and the other submits a report, answering with no typed data.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.ReportDetailBean
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

interface ReportApi {

    @POST("gartalor/report/page")
    fun getReportPage(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<ReportDetailBean>>

    @POST("gartalor/report/submit")
    fun submitReport(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>


}
