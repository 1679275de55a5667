/*
 * Runs a blocking follow request for one user on the caller's dispatcher, then switches to
 * Dispatchers.Main to report the outcome. The request map carries source and remoteId. Because
 * runCatching swallows any thrown exception, failures, a missing body and missing data all leave
 * the result null. A null result shows a fixed failure toast; otherwise the result is stamped with
 * the user id and posted to the view model's followResult.
 */
package app.search.async

import app.net.GartalorApi
import app.toast.ToastUtil as ToastUtils
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.api.FollowApi

class FollowActionCoroutine(
    private val viewModel: SearchResultFragmentViewModel,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["source"] = "profile"
        map["remoteId"] = userId
        var result: FollowActionResult? = null
        runCatching {
            val response: ApiResponse<FollowActionResult>? =
                GartalorApi.createService(FollowApi::class.java).follow(map).execute().body()
            result = response?.data()
        }
        withContext(Dispatchers.Main) {
            val actionResult = result
            if (actionResult == null) {
                ToastUtils.showText("\u5173\u6ce8\u5931\u8d25")
            } else {
                actionResult.userId = userId
                viewModel.followResult.value = actionResult
            }
        }
    }
}
