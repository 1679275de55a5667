/*
 * Single Retrofit endpoint that posts a string map and returns an ApiResponse of
 * SearchAssociateResult.
 */
package search.api

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.SearchAssociateResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchSuggestApi {

    @POST("gartalor/search/suggest")
    fun suggest(@Body params: Map<String, String>): Call<ApiResponse<SearchAssociateResult>>
}
