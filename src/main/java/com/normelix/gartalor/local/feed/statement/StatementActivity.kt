/*
 * Shows the statement feed as a toolbar above a list. createViewBinding inflates the layout into a
 * ToolBarListBinding3. init reads the top_id extra, titles the toolbar and asks an AudioDelegate
 * view model for the first page, with NetErrorHandler and StatementListHandler built on this
 * activity to receive the outcome. Refresh and load-more on the list go to RefreshAction and
 * LoadMoreAction, also built on this activity. onCreate sets up the system bars and records the
 * page view, and onDestroy releases the list.
 */
package com.normelix.gartalor.local.feed.statement

import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.binding3.ToolBarListBinding3
import androidx.viewbinding.ViewBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import feed.share.FeedBaseActivity
import statement.AudioDelegate
import statement.LoadMoreAction
import statement.NetErrorHandler
import statement.RefreshAction
import statement.StatementListHandler

class StatementActivity : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {

    var feedList: FeedHeadFooterListView? = null

    var viewModel: AudioDelegate? = null

    /**
     * Starts empty, and init also falls back to an empty string when the extra is absent.
     */
    var topId: String? = ""

    @SuppressLint("SetTextI18n")
    override fun init() {
        topId = intent.getStringExtra("top_id") ?: ""
        // This cast holds because createViewBinding returns a ToolBarListBinding3; changing that
        // return type makes it throw ClassCastException.
        feedList = (viewBinding as ToolBarListBinding3).listView
        feedList?.setTextNothing(resources.getString(R.string.str_end_list))
        viewModel = ViewModelProvider(this).get(AudioDelegate::class.java)
        (viewBinding as ToolBarListBinding3).toolBar.setTitleRes(R.string.statement)
        // The first fetch is requested before the refresh and load-more hooks are attached on the
        // next lines.
        viewModel?.fetchStatementList(topId ?: "", NetErrorHandler(this), StatementListHandler(this), true)
        feedList?.onRefresh = RefreshAction(this)
        feedList?.onLoadMore = LoadMoreAction(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the statusBarColor set below to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decor = window.decorView
        // Lets content lay out behind the status and navigation bars while keeping insets stable;
        // the flag API is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        decor.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(R.color.color_primary_bg)
        setStatusBarTheme(false)
        Analytics.trackPage(getString(R.string.more_statement))
    }

    override fun onDestroy() {
        super.onDestroy()
        feedList?.release()
    }

    override fun createViewBinding(): ViewBinding {
        val rootView = layoutInflater
            .inflate(R.layout.activity_statement_layout, null, false)
        // Id reported when a required child view is missing
        var missingId = R.id.common_tool_bar_view
        val toolBar = c1_2.F(R.id.common_tool_bar_view, rootView) as CommonToolBar?
        if (toolBar != null) {
            // The layout's root element must be a LinearLayoutCompat for this cast to succeed.
            val root = rootView as LinearLayoutCompat
            val listView = c1_2.F(R.id.statement_feed_list, rootView) as FeedHeadFooterListView?
            if (listView != null) {
                return ToolBarListBinding3(root, toolBar, listView)
            }
            // Reached only when the toolbar was found but the list was not, so the error names the
            // list.
            missingId = R.id.statement_feed_list
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        // A null result from either lookup ends here, with the full resource name in the message.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
