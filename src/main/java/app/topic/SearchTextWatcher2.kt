/*
 * Reacts to every edit of the topic search box. An empty box clears the stored keyword and hides
 * the results and delete button. Text over 15 characters is cut back to 15. A new non-empty
 * keyword scrolls the results to the top and asks the view model to search, with errors and
 * results sent back to the activity through callback objects.
 */
package app.topic

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.topic.TopicListActivity
import app.toast.ToastShower

/**
 * 搜索框文本变化监听器
 *
 * 搜索过程：
 * 1. 输入字符变化
 * 2. 太长则Toast提示
 * 3. 关键字发生变化，则拉取最新数据
 * 4. 关键字为空，则隐藏搜索结果
 */
internal class SearchTextWatcher2(private val activity: TopicListActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        s?.length ?: 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val keyword = s.toString()
        if (TextUtils.isEmpty(keyword)) { // 空内容，隐藏搜索结果
            activity.updateSearchState("none", true)
            // Clearing the stored keyword means that typing the same word again counts as a change
            // and searches anew.
            activity.searchKeyword = ""
            val refreshLayout = activity.viewBinding.searchSmartRefreshLayout
            refreshLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(refreshLayout, View.GONE)
            activity.viewBinding.searchHeaderView.deleteInputView.visibility = View.GONE
            return
        }
        // setText calls this watcher again with the shortened text, which then takes the normal
        // search path. For example, an 18-character entry becomes its first 15 characters.
        if (keyword.length > 15) { // 超过最大长度，截断后刷新
            ToastShower.showSafely("话题最多支持15个字")
            val text = keyword.substring(0, 15)
            activity.viewBinding.searchHeaderView.inputView.setText(text)
            activity.viewBinding.searchHeaderView.inputView.setSelection(text.length)
            return
        }
        activity.viewBinding.searchHeaderView.deleteInputView.visibility = View.VISIBLE
        val refreshLayout = activity.viewBinding.searchSmartRefreshLayout
        refreshLayout.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(refreshLayout, View.VISIBLE)
        // A repeated callback with unchanged text only keeps the results visible and sends no
        // request.
        if (activity.searchKeyword == keyword) { // 搜索内容没变，不刷新
            return
        }
        activity.updateSearchState("has_match_content", true)
        activity.searchKeyword = keyword
        // Scrolling to position 0 before requesting makes the new results start at the top instead
        // of the old scroll offset.
        activity.viewBinding.searchRecyclerView.scrollToPosition(0)
        activity.viewModel.searchTopics(
            keyword,
            SearchErrorHandler(activity),
            SearchResultCallback(activity, keyword)
        )
    }

    override fun afterTextChanged(s: Editable?) {}
}
