/*
 * Retrofit endpoints returning SearchTopic types. searchBar posts with no body. The encyclopedia
 * and test lists take a string map and return CommonListWrapper lists.
 */
package search.api

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.SearchTopic
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchTopicApi {
    @POST("gartalor/search/bar")
    fun searchBar(): Call<ApiResponse<SearchTopic.SearchTopics>>

    @POST("gartalor/search/encyclopediaList")
    fun encyclopediaList(@Body params: Map<String, String>): Call<ApiResponse<CommonListWrapper<SearchTopic.Encyclopedia>>>

    @POST("gartalor/search/testList")
    fun h5TestList(@Body params: Map<String, String>): Call<ApiResponse<CommonListWrapper<SearchTopic.H5Test>>>
}
