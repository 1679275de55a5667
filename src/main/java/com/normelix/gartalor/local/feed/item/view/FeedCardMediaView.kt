/*
 * Shows a feed item's media area, which holds an image, a scrolling list and a video view inflated
 * from one layout, and sizes that media against the screen width. Callers set contentData, source,
 * fromPage, theme and owner. They then use getVideoType to choose video or picture handling, and
 * resizeView to size the chosen view. A tap goes to openImageBrowser, which reports an exposure
 * from the same fields and then either hands the position to onItemClick or opens
 * ImageDetailActivity.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FeedDetailBinding4
import com.normelix.gartalor.R
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.FeedReadExposeHelper
import com.yo.wrapper_imagebrowser.ImageBrowserConfig
import app.feed.click.FeedMediaScrollListener
import app.cache.AppResources

/**
 * 首页feed流多媒体视图
 */
class FeedCardMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Both sizes are fractions of the screen width in pixels, so on a 1000 px wide screen the
     * large edge is 637 and the small one 485.
     */
    val largeMediaSize = AppResources.getScreenWidth() * 0.637
    val smallMediaSize = AppResources.getScreenWidth() * 0.485

    val videoType = 1

    lateinit var mediaBinding: FeedDetailBinding4
    lateinit var img: ImageView
    lateinit var list: RecyclerView
    lateinit var videoView: HomeFeedVideoView

    init {
        // Inflating with attachToRoot set to true adds the layout under this FrameLayout, which is
        // why findViewById on this view finds the children below.
        mediaBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_home_feed_item_media, this, true
        )
        img = findViewById(R.id.img)
        list = findViewById(R.id.list)
        videoView = findViewById(R.id.video)
        list.addOnScrollListener(FeedMediaScrollListener(this))
    }

    var theme: Int = 1
    var owner: String = ""

    var contentData: FeedDetailContentData? = null
    var source: FeedDetailSource? = null
    var fromPage: String? = null

    var onItemClick: ((pos: Int) -> Unit)? = null

    @Keep
    class Size(val width: Int, val height: Int)

    /**
     * Keeps the longer side at largeMediaSize and scales the shorter side by the aspect ratio, but
     * never below smallMediaSize; equal sides give a large square. For a 600 x 1200 picture on a
     * 1000 px screen, the width is 637 / 1200 * 600 = 318, which is raised to 485, and the height
     * stays 637.
     */
    fun resizeView(size: Size, view: View) {
        var width = largeMediaSize.toInt()
        var height = largeMediaSize.toInt()
        if (size.height > size.width) {
            width = (largeMediaSize / size.height.toDouble() * size.width.toDouble()).toInt()
            if (width < smallMediaSize) {
                width = smallMediaSize.toInt()
            }
        } else if (size.height < size.width) {
            height = (largeMediaSize / size.width.toDouble() * size.height.toDouble()).toInt()
            if (height < smallMediaSize) {
                height = smallMediaSize.toInt()
            }
        }
        var params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    /**
     * 上报曝光
     */
    fun reportExpose() {
        // Only the first topic tag is reported, and an absent or empty tag list gives an empty
        // topic id.
        val topicId = if (contentData?.topicTagList.isNullOrEmpty())
            ""
        else
            contentData?.topicTagList!![0].topicId
        FeedReadExposeHelper.exposeFeed(
            source?.userInfo?.userId,
            contentData?.id ?: "",
            topicId,
            fromPage ?: ""
        )
    }

    /**
     * Returns 0 for types 5 and 7 and when contentData has no videos, and videoType otherwise;
     * callers compare the result with videoType.
     */
    fun getVideoType(type: Int): Int {
        if (type == 5 || type == 7) {
            return 0
        } else if (contentData?.videos.isNullOrEmpty()) {
            // 没有视频内容
            return 0
        }
        return videoType
    }

    fun openImageBrowser(pos: Int) {
        // The exposure is reported on every call, even when onItemClick takes over.
        reportExpose()
        if (onItemClick != null) {
            onItemClick?.invoke(pos)
            return
        }

        var urlItems = arrayListOf<String>()
        var widthItems = arrayListOf<Int>()
        var heightItems = arrayListOf<Int>()
        // When contentData is null, nothing is launched.
        contentData?.let { data ->
            data.picVOList?.forEach {
                var url = ""
                // Rebuilds the URL piece by piece around its dots. When the part just before the
                // last dot ends in _M or _T, that suffix becomes _L, so pic_M.jpg turns into
                // pic_L.jpg, and other URLs come out unchanged.
                it.url.split(".").let { array ->
                    array.forEachIndexed { index, str ->
                        url = "$url${
                        when (index) {
                            array.size - 2 -> {
                                when {
                                    str.endsWith("_M") || str.endsWith("_T") -> {
                                        "${str.substring(0, str.length - 2)}_L."
                                    }
                                    else -> "$str."
                                }
                            }
                            array.size - 1 -> {
                                str
                            }
                            else -> {
                                "$str."
                            }
                        }
                        }"
                    }
                }
                // The three lists stay parallel with one entry per picture, so index pos points to
                // the same picture in urls, widths and heights.
                urlItems.add(url)
                widthItems.add(it.width)
                heightItems.add(it.height)
            }
            val intent = Intent(context, ImageDetailActivity::class.java)
            val config = ImageBrowserConfig()
            config.position = pos
            config.urls = urlItems.toTypedArray()
            config.widths = widthItems.toIntArray()
            config.heights = heightItems.toIntArray()
            intent.putExtra("image_browser_config", config)
            intent.putExtra("ImageDetail_key_can_save", 0)
            intent.putExtra("id", data.id)
            intent.putExtra("secure", !data.shareMode)
            intent.putExtra("feedTheme", theme)
            intent.putExtra("feedOwner", owner)
            context?.startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
