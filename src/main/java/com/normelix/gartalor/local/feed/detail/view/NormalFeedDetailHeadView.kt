/*
 * Shows the head of a normal feed detail page: a data-bound layout with a description line, a
 * topic tag and a grid of videos or pictures. setData is the entry point. It runs setContent,
 * which fills the tag line, the topic click target and the media grid, then pushes from and the
 * source into the binding and executes pending bindings. This view itself is handed to
 * NormalHeadClick, both action click listeners, ItemClickHandler and NormalGestureDoingSupplier.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.click.ActionClickListener2
import app.click.ActionClickListener3
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.TopicInfo
import app.color.DebouncedClickListener
import app.binding3.FeedDetailBinding3
import feed.detail.FeedDetailView
import feed.detail.NormalGestureDoingSupplier
import feed.detail.NormalHeadClick
import app.dimen.UiUtils
import app.allanswers.ItemClickHandler
import app.login.UserSession
import feed.detail2.FeedMediaAdapter
import com.galravan.photonim.imbase.utils.StringUtils

class NormalFeedDetailHeadView @JvmOverloads constructor(context: Context) : FrameLayout(context),
    FeedDetailView {

    @JvmField
    val layoutType = 1

    /**
     * Pushed into the binding by setData, so it must be set before setData for that call to use
     * it.
     */
    var from = ""
    private var mediaAdapter: FeedMediaAdapter? = null
    override var gestureDetectorDoing = false

    override var onClickListener: (() -> Unit)? = null


    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var viewBinding: FeedDetailBinding3

    init {
        // Inflation attaches the layout to this FrameLayout.
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.view_home_feed_detail_normal_head, this, true
        )
        viewBinding.loveAnimView.onClickListener = NormalHeadClick(this)
    }


    private fun setContent(source: FeedDetailSource) {
        val data = source.contentData
        val userInfoV2 = source.userInfo
        TextUtils.equals(userInfoV2?.userId, UserSession.getUserId())
        // Default topic click target carrying the content data. When a first topic exists,
        // setTopicTag replaces it with one carrying that topic's id.
        viewBinding.topicBinding.root.setOnClickListener(DebouncedClickListener(ActionClickListener2(3, this, data)))
        if (data != null) {
            var desc = source.desc
            // The IP description is appended after a ・ separator only when it is non-empty, so a
            // desc "x" and an ipDesc "y" give "x・y".
            if (!StringUtils.isEmpty(source.ipDesc)) {
                desc += "・" + source.ipDesc
            }
            viewBinding.tagView.text = desc
            setTopicTag(data)
            val name = userInfoV2?.name ?: ""
            val columns: Int
            if ((data.videos.isNullOrEmpty().not()) ||
                (data.picVOList.isNullOrEmpty().not())
            ) {
                viewBinding.gridView.visibility = VISIBLE
                val space = UiUtils.dpToPx(7)
                mediaAdapter = FeedMediaAdapter(context, data, space, null, layoutType, name)
            } else {
                // With no videos or pictures the method returns here, so the grid gets no adapter,
                // columns or item listener.
                return
            }
            val imgCount = data.picVOList?.size ?: DEFAULT_FLAG

            // Same rule as the share card: a video gives 1 column, 2 or 4 pictures give 2, any
            // other count from 3 up gives 3, and one picture gives 1.
            columns = if ((data.videos.isNullOrEmpty().not()) ||
                (data.picVOList.isNullOrEmpty().not())
            ) {
                if (data.videos.isNullOrEmpty().not()) {
                    1
                } else {
                    if (data.picVOList.isNullOrEmpty().not()) {
                        if (imgCount >= 2) {
                            if (imgCount == 2 || imgCount == 4) 2 else 3
                        } else data.picVOList?.size ?: DEFAULT_FLAG
                    } else {
                        DEFAULT_FLAG
                    }
                }
            } else {
                DEFAULT_FLAG
            }



            viewBinding.gridView.numColumns = columns
            viewBinding.gridView.adapter = mediaAdapter
            mediaAdapter?.clickEnabled = NormalGestureDoingSupplier(this)
            viewBinding.gridView.onItemClickListener =
                ItemClickHandler(
                    data,
                    this
                )
            mediaAdapter?.clickEnabled = NormalGestureDoingSupplier(this)
        }
    }

    /**
     * Only the first entry of topicTagList is used; a null or empty list leaves the listener from
     * setContent in place.
     */
    private fun setTopicTag(data: FeedDetailContentData?) {
        var topic: TopicInfo? = null
        if (!data?.topicTagList.isNullOrEmpty()) {
            topic = data?.topicTagList?.get(0)
        }
        if (topic != null) {
            val topicId = topic.topicId
            viewBinding.topicBinding.root.setOnClickListener(DebouncedClickListener(ActionClickListener3(3, this, topicId)))
        }
    }

    override fun setData(data: FeedDetailSource) {
        setContent(data)
        viewBinding.setContentText(from)
        viewBinding.setFeedSource(data)
        // Evaluates the pending binding expressions now instead of waiting for the next frame.
        viewBinding.executePendingBindings()
    }

}
