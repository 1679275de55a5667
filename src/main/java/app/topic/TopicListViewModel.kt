package app.topic

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import logging.LogTags
import app.request.BaseViewModel

/**
 * 列表数据
 */
class TopicListViewModel : BaseViewModel() {

    /**
     * 话题实体变化
     */
    @JvmField val topicListData = MutableLiveData<CommonListWrapper<TopicInfo>>()

    var position = 0

    // suggest-topic requests sent from the publish screen; publishing stops asking after a few
    @JvmField var pageIndex = 0

    // page index
    var listIndex = 0
    val listPageSize = 20
    var searchIndex = 0
    val searchPageSize = 20

    var searchText = ""

    /**
     * 获取话题列表
     *
     * @param onFail 结果为空时的处理
     * @param onResult 结果处理
     * @param loadFirstPage 是否是第一页
     */
    fun loadTopics(onFail: () -> Unit, onResult: (CommonListWrapper<TopicInfo>) -> Unit, loadFirstPage: Boolean) {
        // A first-page load restarts at offset 0. Otherwise the request continues from the stored
        // offset.
        if (loadFirstPage) {
            listIndex = 0
        }
        val index = listIndex
        launchApiWithCallbacks<CommonListWrapper<TopicInfo>?>(
            block = TopicListCoroutine(mapOf("index" to listIndex.toString(), "count" to listPageSize.toString()), null),
            onSuccess = {
                if (it != null) {
                    // The offset advances past the page asked for only when the server reports
                    // remaining items (so two first-page loads at once leave it at 20, not 40).
                    // Once remain is 0, a further request reloads the same offset.
                    if (it.remain > 0) {
                        listIndex = index + listPageSize
                    }

                    onResult.invoke(it)
                } else {
                    // A null result goes to onFail. API errors are only logged and never call
                    // onFail.
                    onFail.invoke()
                }
            },
            onFailure = {
                MDLog.e(LogTags.tagFor(onFail, it), it.errorMessage)
            }
        )
    }

    /**
     * 搜索话题列表
     */
    fun searchTopics(text: String, loadFailHandler: () -> Unit, onResult: (CommonListWrapper<TopicInfo>) -> Unit) {
        // A new search text restarts at offset 0; the same text continues paging from searchIndex.
        if (!TextUtils.equals(searchText, text)) {
            searchIndex = 0
        }

        searchText = text
        launchApiWithCallbacks<CommonListWrapper<TopicInfo>?>(
            block = TopicSearchCoroutine(
                mapOf("index" to searchIndex.toString(), "count" to searchPageSize.toString(), "searchText" to searchText), null
            ),
            onSuccess = {
                if (it != null) {
                    if (it.remain > 0 && TextUtils.equals(searchText, text)) {
                        searchIndex += searchPageSize
                    }

                    onResult.invoke(it)
                } else {
                    loadFailHandler.invoke()
                }
            },
            onFailure = {
                MDLog.e(LogTags.tagFor(loadFailHandler, it), it.errorMessage)
            }
        )
    }
}
