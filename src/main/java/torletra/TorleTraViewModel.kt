package torletra

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.net.ApiException
import app.net.GartalorApi
import api.QuoteApi
import app.request.BaseViewModel

/**
 * View model for the day sticker (每日一签) feature.
 * Manages fetching and collecting daily quotes with pagination support.
 */
class TorleTraViewModel : BaseViewModel() {

    /** API day sticker interface */
    private val api = GartalorApi.createService(QuoteApi::class.java)

    /** Current page number for pagination */
    var page = 0

    /** Number of items to fetch per page */
    val count = 20

    /** Timestamp for 'until time' based pagination */
    var untilTime = 0L

    /**
     * 请求每日签列表
     */
    fun collectList(onSuccess: (data: TorleTraDataList) -> Unit, onFail: (e: ApiException?) -> Unit) {
        // page is sent as index and untilTime as the cursor. Both start at 0 for the first page.
        val map = mutableMapOf(
            Pair("index", page.toString()),
            Pair("count", count.toString()),
            Pair("untilTime", untilTime.toString())
        )
        launchApiWithCallbacks(block = {
            api.fetchCollectedQuotes(map).execute().body()?.data()
        }, onSuccess = {
            if (it != null) {
                // The cursor moves only on a non-null response. A null body calls onFail(null) and
                // leaves page and untilTime as they were, so a retry asks for the same page.
                page = it.next
                untilTime = it.untilTime
                onSuccess(it)
            } else {
                onFail(null)
            }
        }, onFailure = {
            onFail(it)
            MDLog.e("TorleTraViewModel", it.errorMessage)
        })
    }

    /**
     * 收藏和取消收藏
     * @param dailyQuoteId 签的id
     * @param collectFlag 是否收藏
     */
    fun collectQuote(dailyQuoteId: String, collectFlag: Boolean, onSuccess: () -> Unit, onFail: () -> Unit) {
        val map = mutableMapOf(
            Pair("dailyQuoteId", dailyQuoteId),
            Pair("collect", collectFlag.toString())
        )
        // collect=true adds the quote and false removes it. Null data counts as failure.
        launchApiWithCallbacks(block = {
            api.collectQuote(map).execute().body()?.data()
        }, onSuccess = {
            if (it != null) {
                onSuccess()
            } else {
                onFail()
            }
        }, onFailure = {
            onFail()
            MDLog.e("TorleTraViewModel", it.errorMessage)
        })
    }

}
