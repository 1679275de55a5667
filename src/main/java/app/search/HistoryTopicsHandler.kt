/*
 * Fills the hot-topic section of the search history screen. An absent or empty list hides the
 * header. Otherwise the header is shown, and the topic container is cleared and rebuilt with one
 * wrapped row per topic that has both a name and an icon. Each such row logs a show event when
 * built and shares a single TopicClickHandler for taps.
 */
package app.search

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.normelix.gartalor.ui.search.bean.SearchTopic
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.search.view.SearchTopicItem
import dimen.DensityUtils
import app.click.ActionClickListener2
import analytics.Analytics

class HistoryTopicsHandler(private val fragment: SearchHistoryFragment) : (SearchTopic.SearchTopics?) -> Unit {
    override fun invoke(topics: SearchTopic.SearchTopics?) {
        // The safe call yields null both when topics is null and when its list is null, and either
        // case counts as empty here.
        if (topics?.list.isNullOrEmpty()) {
            fragment.hotHeaderView?.visibility = View.GONE
        } else {
            fragment.hotHeaderView?.visibility = View.VISIBLE
            // The not-null assertion holds because the branch above already caught a null or empty
            // list.
            val list = topics?.list!!
            // Clearing first keeps a repeated delivery from stacking duplicate rows under the old
            // ones.
            fragment.topicListView?.removeAllViews()
            fragment.topicListView?.visibility = View.VISIBLE
            fragment.topicListView?.also {
                val clickHandler = TopicClickHandler(fragment)
                // The whole list is stored on the view, including entries that the loop below
                // skips.
                it.items = list
                if (!list.isNullOrEmpty()) {
                    for (t in list) {
                        // A topic missing either its name or its icon gets no row and logs no show
                        // event.
                        if (!TextUtils.isEmpty(t.name) && !TextUtils.isEmpty(t.icon)) {

                            // A null topicId is logged as an empty string rather than dropped.
                            Analytics.track(
                                "topic_searchpage_topicshow",
                                mapOf("topic_id" to (t.topicId ?: ""))
                            )

                            val searchTopicItem = SearchTopicItem(it.context)
                            searchTopicItem.setData(t)
                            // The item sits inside a full-width horizontal wrapper, so the margins
                            // below apply within that wrapper.
                            val layout = LinearLayout(it.context)
                            layout.orientation = LinearLayout.HORIZONTAL
                            layout.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // 13 dp above and below, converted to pixels for the current screen
                            // density.
                            params.topMargin = DensityUtils.dp2px(it.context, 13f)
                            params.bottomMargin = DensityUtils.dp2px(it.context, 13f)
                            searchTopicItem.layoutParams = params
                            layout.addView(searchTopicItem)
                            it.addView(layout)
                            // The listener goes on the wrapper rather than the item, and receives
                            // the shared handler and this topic.
                            layout.setOnClickListener(
                                ActionClickListener2(
                                    11,
                                    clickHandler,
                                    t
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
