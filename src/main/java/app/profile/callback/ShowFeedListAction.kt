/*
 * Success callback of LoadMorePresenterFeedAction; it binds each page with false, whereas the
 * first-page handlers pass true.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList

/**
 * 将加载更多得到的动态追加到列表
 */
internal class ShowFeedListAction(
    private val feedView: FeedHeadFooterBaseListView
) : Function1<FeedList, Unit> {
    override fun invoke(list: FeedList) {
        feedView.bindFeedList(
            false,
            list
        )
    }
}
