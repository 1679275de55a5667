/*
 * Shows recent search keywords as rows of wrapping tags above a topic list. onCreate fixes the row
 * width at the screen width minus 40dp. onCreateView finds the views and attaches the clear and
 * topic-entry click handlers. onViewCreated reads the saved keywords from preferences, lays out at
 * most ten of them, then fetches topics for HistoryTopicsHandler. onResume sends a show event for
 * each displayable topic, and onStop cancels the "flipImage" task.
 */
package com.normelix.gartalor.ui.search.fragment

import app.topic.ClickHandler
import analytics.Analytics
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.click.MultiActionClickListener
import app.click.NavigationClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.view.SearchListView
import dimen.DensityUtils
import history.SearchHistoryTypeToken
import history.SearchKeywordStore
import app.net.GsonUtils
import app.search.HistoryKeywordClickHandler
import app.search.HistoryTopicsHandler
import app.search.NoOpAction
import app.router.CommonUtils
import app.keyvalue.JsonEntry
import prefs.SpUtils
import app.handler.TaskScheduler
import viewmodel.SearchHistoryViewModel

@Instrumented
class SearchHistoryFragment : Fragment() {

    private lateinit var searchListView: SearchListView
    private lateinit var headerView: RelativeLayout
    private lateinit var clearView: ImageView

    var hotHeaderView: RelativeLayout? = null
    var topicListView: SearchListView? = null

    private lateinit var viewModel: SearchHistoryViewModel
    /**
     * Starts true, and onStop sets it back to true whenever it has been cleared.
     */
    var flipped = true
    /**
     * Row width in pixels. It stays 0 until onCreate, and a width of 0 makes the tag layout add
     * nothing.
     */
    private var maxLineWidth = 0

    /**
     * Hides only the history header and tags; the topic views are left as they are.
     */
    fun hideViews() {
        headerView.visibility = View.GONE
        searchListView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxLineWidth = DensityUtils.screenWidth(requireContext()) - DensityUtils.dp(requireContext(), 40f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val cusView = inflater.inflate(R.layout.fragment_search_history, container, false)

        var itemize_views: LinearLayoutCompat = cusView.findViewById(R.id.itemize_view)

        cusView?.let {
            topicListView = it.findViewById(R.id.topic_list_view)
            it.findViewById<AppCompatTextView>(R.id.entry_topic)
                ?.setOnClickListener(NavigationClickListener(2))
            hotHeaderView = it.findViewById(R.id.hot_heard_view)
        }

        searchListView =
            cusView.findViewById(R.id.search_list_view)

        clearView =
            cusView.findViewById(R.id.iv_clear_view)
        headerView = cusView.findViewById(R.id.rl_heard_view)

        clearView.setOnClickListener(ClickHandler(12, this))
        return cusView
    }

    override fun onResume() {
        // The analytics SDK is told of the resume before super.onResume runs.
        VdsAgent.onFragmentResume(this)
        super.onResume()
        topicListView?.apply {
            // When the flag is set, this resume only clears it, so events are sent from the next
            // resume onward.
            if (shouldMeasure) {
                shouldMeasure = false
            } else {
                items?.size?.also {
                    for (i in 0 until it) {
                        val searchTopic = items!![i]
                        // Only topics with both a name and an icon count as shown; a missing topic
                        // id is sent as an empty string.
                        if (!TextUtils.isEmpty(searchTopic.name) && !TextUtils.isEmpty(
                                searchTopic.icon
                            )
                        ) {
                            val id = searchTopic.topicId ?: ""
                            Analytics.track(
                                "topic_searchpage_topicshow",
                                mapOf("topic_id" to id)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        TaskScheduler.cancel("flipImage")
        if (!flipped) {
            flipped = true
            val str_flip = SpUtils.getString("tag_search_flip", "")
            when (str_flip) {
                "encyclopedia" -> {}
                "test" -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(SearchHistoryViewModel::class.java)
        // An empty or missing stored value leaves records null, which hides the history views.
        val json = SpUtils.getString(SearchKeywordStore.historyKey(), "")
        val records = if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                GsonUtils.fromJson<List<String>>(json, SearchHistoryTypeToken().type)
                    .run {
                        // Only the first ten saved keywords are used. For example, fifteen stored
                        // keywords yield ten tags.
                        if (size > 10) {
                            subList(0, 10)
                        } else {
                            this
                        }
                    }
            } catch (e: Exception) {
                // Unparsable JSON is logged with the raw text and the error, then treated as an
                // empty history, which also hides the views.
                CommonUtils.buildMulogConfig().apply {
                    eventType = "searchHistoryError"
                    eventName = "searchHistoryError"
                    addEntry(JsonEntry.ofContent("Search key is $json"))
                    addEntry(JsonEntry("errorMsg", "Error is$e"))
                }.commit()
                ArrayList<String>()
            }
        }
        if (records.isNullOrEmpty()) {
            hideViews()
        } else {
            // Old rows are removed so that creating the view again does not stack tags.
            searchListView.removeAllViews()
            searchListView.run {
                val width = maxLineWidth
                val clickListener = HistoryKeywordClickHandler(this@SearchHistoryFragment)
                if (records.isNullOrEmpty() || width == 0) {
                    return@run
                }
                // tempRow is the row being filled and tempWidth the room left in it. line is the
                // index of the current record, and isFirstTag tells whether the next tag opens the
                // row.
                var tempRow = createRow()
                var line = 0
                var tempWidth = width
                var isFirstTag = true
                records.forEach { record ->
                    // 计算布布局宽
                    val strLen = textView.paint.measureText(record)
                    // A tag needs its text width plus itemSpacing padding on both sides. For
                    // example, 100px of text with 20px spacing needs 140.
                    val tags = strLen + itemSpacing * 2
                    val textView = TextView(context)
                    textView.background = context.resources.getDrawable(
                        R.drawable.bg_31dp_corner_black_5_color,
                        null
                    )
                    textView.setTextColor(
                        context.resources.getColor(
                            R.color.c_000000,
                            null
                        )
                    )
                    textView.textSize = itemTextSize
                    textView.maxLines = 1
                    textView.ellipsize = TextUtils.TruncateAt.END
                    textView.setPadding(
                        itemSpacing,
                        DensityUtils.dp(context, 5f),
                        itemSpacing,
                        DensityUtils.dp(context, 5f)
                    )
                    textView.text = record
                    textView.setOnClickListener(MultiActionClickListener(13, clickListener, record))
                    // The left gap between tags uses lineSpacing, and it is taken out of the
                    // remaining room before the fit is tested.
                    val tp = lineSpacing
                    // every tag except the first one of a row needs spacing on its left
                    tempWidth = tempWidth.minus(
                        when (isFirstTag) {
                            true -> 0
                            else -> tp
                        }
                    )
                    // Adds the tag to the current row, after a left margin unless it opens the row.
                    fun addToRow() {
                        if (!isFirstTag) {
                            textView.layoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).also { param ->
                                    param.leftMargin = tp
                                }
                        }
                        tempRow.addView(textView)
                    }
                    when {
                        // The tag fits with room to spare. For example, width 600 and a first tag
                        // of 140 leave 460; a second 140 tag with a 10 gap then leaves 310.
                        tags.toInt() < tempWidth -> {
                            addToRow()
                            // The last record closes its row here, because no later record will
                            // attach it.
                            if (line + 1 == records.size) {
                                addView(tempRow)
                            }
                            tempWidth = (tempWidth.minus(tags)).toInt()
                        }
                        // An exact fit fills the row, so it is attached now and a fresh row is
                        // started. Returning skips the counter and isFirstTag updates below, which
                        // are already done here.
                        tags.toInt() == tempWidth -> {
                            addToRow()
                            addView(tempRow)
                            tempRow = createRow()
                            isFirstTag = true
                            tempWidth = width
                            line++
                            return@forEach
                        }
                        else -> {
                            // The tag does not fit, so the current row is attached and the tag
                            // opens a new row without a left margin, dropping the gap subtracted
                            // above. A tag wider than the whole row still gets its own row, which
                            // leaves tempWidth negative so the next tag starts another row.
                            addView(tempRow)
                            tempRow = createRow()
                            tempRow.addView(textView)
                            tempWidth = width - tags.toInt()
                            if (line + 1 == records.size) {
                                addView(tempRow)
                            }
                        }
                    }
                    // Tags after this one join the same row, so they get the left gap.
                    line++
                    isFirstTag = false
                }
            }
        }

        // Topics are requested after the history layout is built; a null result or a failure does
        // nothing.
        val onTopicsLoaded = HistoryTopicsHandler(this)
        viewModel.launchApiWithCallbacks(
            block = { viewModel.fetchTopics() },
            onSuccess = { result -> if (result != null) onTopicsLoaded(result) else NoOpAction() },
            onFailure = { NoOpAction() }
        )
    }

}
