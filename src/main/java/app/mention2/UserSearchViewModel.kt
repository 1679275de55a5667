/*
 * Runs mention user searches through BaseViewModel's launcher with pages of 20. searchUsers sends
 * the stored nextIndex, and its SearchResultHandler updates nextIndex and remain from each
 * response, so repeated calls move through the pages. searchFirstPage always asks for index 0 and
 * neither reads nor changes that state. With no network connection, both show a toast and call
 * onEmpty without sending a request.
 */
package app.mention2

import app.color.FlagHolder
import deviceid.NetworkUtil
import app.request.BaseViewModel
import app.toast.ToastUtil
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

class UserSearchViewModel : BaseViewModel() {
    /**
     * Only written from searchUsers responses; this class never resets it to 0.
     */
    var nextIndex: Int = 0
    var remain: Int = 0
    private val pageSize = 20

    fun searchUsers(
        searchText: String,
        onEmpty: () -> Unit,
        onSuccess: (PublishProfileInfoList) -> Unit,
    ) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(0, "\u7f51\u7edc\u5f02\u5e38")
            onEmpty()
            return
        }
        FlagHolder.checkFlagAlt()
        // For example, nextIndex 40 sends index "40" and count "20" along with the search text.
        val params = mapOf(kotlin.Pair("index", nextIndex.toString()), kotlin.Pair("count", pageSize.toString()), kotlin.Pair("searchText", searchText))
        // The first and last options of the launcher keep their defaults.
        launchApiWithCallbacks(
            block = DoPublishSearchLambda(params, null),
            onSuccess = SearchResultHandler(this, onSuccess, onEmpty),
            onFailure = SearchErrorHandler(onEmpty),
        )
    }

    fun searchFirstPage(
        searchText: String,
        onEmpty: () -> Unit,
        onSuccess: (PublishProfileInfoList) -> Unit,
    ) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(0, "\u7f51\u7edc\u5f02\u5e38")
            onEmpty()
            return
        }
        val params = mapOf(kotlin.Pair("index", "0"), kotlin.Pair("count", pageSize.toString()), kotlin.Pair("searchText", searchText))
        launchApiWithCallbacks(
            block = DoPublishSearchOnlyFirstLambda(params, null),
            onSuccess = PlainResultHandler(onEmpty, onSuccess),
            onFailure = PlainErrorHandler(onEmpty),
        )
    }
}
