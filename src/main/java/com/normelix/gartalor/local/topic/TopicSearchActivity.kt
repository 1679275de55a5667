/*
 * Hosts a TopicSearchResultFragment under a toolbar and closes itself once a
 * TopicCreateOrEditSuccessEvent arrives. init hands the topic_source extra to the fragment as its
 * source argument and places the fragment in fragment_container. It then sets TopicSelectAction as
 * the fragment's selection listener. The activity stays registered on the default EventBus from
 * onCreate to onDestroy to receive that event.
 */
package com.normelix.gartalor.local.topic

import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import app.binding3.ToolbarLayoutBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.TopicCreateOrEditSuccessEvent
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.topic.TopicListViewModel
import app.topic.TopicSelectAction

class TopicSearchActivity : BaseBindingActivity<ToolbarLayoutBinding>() {

    var searchResultFragment: TopicSearchResultFragment? = null
    /**
     * The topic_source extra, or an empty string when the extra is missing; forwarded to the
     * fragment under source.
     */
    var topicSource: String = ""

    override fun init() {
        val topicListViewModel = ViewModelProvider(this).get(TopicListViewModel::class.java)
        topicSource = intent.getStringExtra("topic_source") ?: ""
        searchResultFragment = TopicSearchResultFragment().apply {
            arguments = Bundle().apply {
                putString("source", topicSource)
            }
        }
        viewBinding.toolBar.setTitleRes(R.string.str_topic_search)
        searchResultFragment?.also {
            // The fragment replaces whatever the container holds; commit schedules the transaction
            // rather than running it at once.
            viewBinding.contentLayout.id.let { containerId ->

                supportFragmentManager.beginTransaction()
                    .replace(containerId, it)
                    .commit()
            }
        }

        searchResultFragment?.topicSelectedListener = TopicSelectAction(this)

    }

    /**
     * Paired with the unregister in onDestroy, so the bus stops delivering to this activity once
     * it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册事件
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any TopicCreateOrEditSuccessEvent, delivered on the main thread, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicAvatarEditSuccessEvent(event: TopicCreateOrEditSuccessEvent) {
        finish()
    }

    /**
     * id tracks the view being fetched, so the exception names whichever of the toolbar or the
     * fragment container is missing.
     */
    override fun createViewBinding(): ToolbarLayoutBinding {
        val view = layoutInflater.inflate(R.layout.activity_topic_search, null, false)
        var id = R.id.common_tool_bar_view
        val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
        if (toolBar != null) {
            id = R.id.fragment_container
            val contentLayout = c1_2.F(R.id.fragment_container, view) as FrameLayout?
            if (contentLayout != null) {
                return ToolbarLayoutBinding(view as ConstraintLayout, toolBar, contentLayout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
