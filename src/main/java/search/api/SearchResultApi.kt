/*
 * Retrofit search endpoints for users, feeds and custom content. Each posts a string map as the
 * body and returns an ApiResponse-wrapped Call; the payload type differs per endpoint.
 */
package search.api

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.SearchResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchResultApi {

    @POST("gartalor/search/searchUser")
    fun searchUser(@Body params: Map<String, String>): Call<ApiResponse<SearchResult>>

    @POST("gartalor/search/searchFeed")
    fun searchFeed(@Body params: Map<String, String>): Call<ApiResponse<FeedList>>

    /**
     * Custom content arrives as a CommonListWrapper of SexManualEntranceViewData items.
     */
    @POST("gartalor/search/searchCustomContent")
    fun searchCustomContent(@Body params: Map<String, String>): Call<ApiResponse<CommonListWrapper<SexManualEntranceViewData>>>
}
