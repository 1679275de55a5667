/*
 * Supplies the cells of a media grid for one feed post: a single video cell when the post has
 * videos, otherwise one cell per picture. Cell sizes are fixed at construction from the screen
 * width, spacing, gap and scale factor, and getView sizes each new cell from the item count.
 * Picture cells load a rounded image and can show a remaining-count badge. Tapping a picture opens
 * the full-screen image browser with every picture's URL rewritten. For one source label, a long
 * press opens the not-interested window with the caller-set ownerId, ownerName and
 * selectedPosition.
 */
package feed.detail2

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import app.cache.AppResources
import app.color.FeedHelper
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailVideos
import com.normelix.gartalor.local.bean.FeedPicVOListItem
import com.normelix.gartalor.local.feed.item.view.HomeFeedImgView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.yo.wrapper_imagebrowser.ImageBrowserConfig

class FeedMediaAdapter(
    context: Context?, datas: FeedDetailContentData,
    spacing: Int = UiUtils.dpToPx(7),
    from: String? = "", feedTheme: Int = 1, selfName: String = "", scaleSrc: Float = 1.0f,
    isVideo: Boolean = true, showTitle: Boolean = true
) :
    BaseAdapter() {
    private val disableClick = false
    /**
     * Upper bound for a lone cell, in pixels. On a 1080 px screen at scale 1, pictures get 1080 ×
     * 0.853 ≈ 921.2 and video style gets 1080 × 0.57 = 615.6.
     */
    private val maxWidth = AppResources.getScreenWidth() * (if (isVideo) 0.57 else 0.853) * scaleSrc
    /**
     * Lower bound for the shorter side of a lone cell: 1080 × 0.565 ≈ 610.2 for pictures and 1080
     * × 0.4 = 432 in video style.
     */
    private val minWidth = AppResources.getScreenWidth() * (if (isVideo) 0.4 else 0.565) * scaleSrc
    private val videoViewType = 1
    /**
     * The gap is subtracted once from the screen width when cell widths are computed.
     * updateSpacing replaces it.
     */
    private var gap = UiUtils.dpToPx(if (isVideo) 40 else 32)
    /**
     * A copy of the pictures taken in init. Only the image browser reads it; getItem reads
     * contentData directly.
     */
    private val picList = ArrayList<FeedPicVOListItem>()
    /**
     * Passed to the not-interested window on long press. The adapter itself never changes it.
     */
    var selectedPosition = -1
    private var contentData: FeedDetailContentData
    private val feedTheme: Int
    private val feedOwner: String
    private val isVideo: Boolean
    private val showTitle: Boolean
    private val scale: Float
    private val context: Context?
    private var gridItemWidth: Int
    private val gridItemHeight: Int
    private var wideItemWidth: Int
    private val wideItemHeight: Int
    private val source: String

    var ownerId: String? = null
    var ownerName: String? = null

    /**
     * Recomputes the gap and both cell widths from a new margin and spacing. The heights keep
     * their init values, and only views created afterwards pick up the new widths.
     */
    fun updateSpacing(
        margin: Int,
        spacing: Int,
    ) {
        gap = margin
        gridItemWidth = (AppResources.getScreenWidth() - spacing * 2 - gap) / 3
        wideItemWidth = if (isVideo) gridItemWidth
        else (AppResources.getScreenWidth() - spacing - gap) / 2
    }

    init {
        // Fits three cells per row, with spacing on both sides and one gap. For a 1080 px screen,
        // spacing 21 and gap 96: (1080 − 42 − 96) / 3 = 314, and the height is 314 / 0.75 = 418
        // after truncation.
        val width = (AppResources.getScreenWidth() - spacing * 2 - gap) / 3
        gridItemWidth = width
        gridItemHeight = (width / 0.75).toInt()
        // Fits two cells per row for pictures: (1080 − 21 − 96) / 2 = 481 with integer division,
        // giving height 641. In video style, wide cells equal grid cells.
        wideItemWidth = if (isVideo) gridItemWidth else (AppResources.getScreenWidth() - spacing - gap) / 2
        wideItemHeight = (wideItemWidth / 0.75).toInt()
        this.contentData = datas
        this.source = from ?: ""
        //是否按视频样式展示
        this.isVideo = isVideo
        this.showTitle = showTitle
        this.feedTheme = feedTheme
        this.feedOwner = selfName
        this.scale = scaleSrc
        this.context = context
        val picVOList = contentData.picVOList
        if (picVOList != null) {
            for (i in picVOList.indices) {
                picList.add(picVOList[i])
            }
        }
    }

    var clickEnabled: (() -> Boolean)?  = null

    /**
     * Returns one whenever the post has any video, whatever the picture count. Otherwise it
     * returns the picture count, with 0 for a missing or empty list.
     */
    override fun getCount(): Int {
        val picVOList: List<FeedPicVOListItem>? = contentData.picVOList
        return if (contentData.videos.isNullOrEmpty()) {
            if (picVOList.isNullOrEmpty()) {
                0
            } else picVOList.size
        } else 1
    }

    override fun getItem(position: Int): Any? {
        return if (getItemViewType(position) == videoViewType) contentData.videos?.get(position) else contentData.picVOList?.get(
            position
        )
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The type depends on the post, not the position, so all cells of one adapter share a single
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (contentData.videos.isNullOrEmpty()) 0 else videoViewType
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        var view = view
        if (getItemViewType(position) == videoViewType) {
            // A recycled view is reused only when its tag matches the needed type. Otherwise a new
            // view is built and sized.
            if (view == null || view!!.tag != videoViewType) {
                context?.let { context ->
                    view = HomeFeedVideoView(context).apply {
                        this.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        view?.tag = videoViewType
                        when (count) {
                            4, 2 ->
                                layoutParams = AbsListView.LayoutParams(
                                    (wideItemWidth * scale).toInt(),
                                    (wideItemWidth * scale).toInt()
                                )

                            // getCount is 1 whenever videos exist, so this is the branch a video
                            // cell takes.
                            1 -> getItem(position)?.let { item ->
                                // The adapter's bounds, not the receiver view's maxWidth/minWidth.
                                val maxWidth = this@FeedMediaAdapter.maxWidth
                                val minWidth = this@FeedMediaAdapter.minWidth
                                val v = item as FeedDetailVideos
                                var dw = maxWidth.toInt()
                                var dh = maxWidth.toInt()
                                // Uses the same fitting as the picture branch. A 720 × 1280 video
                                // on a 1080 px screen gets dh 615 and dw = 720 × 615.6 / 1280 ≈
                                // 346, which is raised to minWidth 432.
                                if (v.height > v.width) {
                                    dh = maxWidth.toInt()
                                    dw = (v.width * (maxWidth / v.height)).toInt()
                                    if (dw < minWidth) dw = minWidth.toInt()
                                } else if (v.height < v.width) {
                                    dw = maxWidth.toInt()
                                    dh = (v.height * (maxWidth / v.width)).toInt()
                                    if (dh < minWidth) dh = minWidth.toInt()
                                }
                                layoutParams = AbsListView.LayoutParams(dw, dh)
                            }

                            else -> layoutParams = AbsListView.LayoutParams(
                                (gridItemWidth * scale).toInt(),
                                (gridItemWidth * scale).toInt()
                            )
                        }
                    }
                }
            }
            (view as HomeFeedVideoView).bindVideo(getItem(position) as FeedDetailVideos?, showTitle)
            return view
        } else {
            if (view == null || view!!.tag != 0) {
                context?.let {
                    view = HomeFeedImgView(it).apply {
                        view?.tag = 0
                        // Picture cells are sized by the picture count. One picture fits its own
                        // aspect ratio, two or four use the two-column cell, and any other count
                        // uses the three-column cell.
                        when (count) {
                            1 -> getItem(position)?.let { item ->
                                // The adapter's bounds, not the receiver view's maxWidth/minWidth.
                                val maxWidth = this@FeedMediaAdapter.maxWidth
                                val minWidth = this@FeedMediaAdapter.minWidth
                                val v = item as FeedPicVOListItem
                                var dw = maxWidth.toInt()
                                var dh = maxWidth.toInt()
                                // The longer side gets maxWidth, and the shorter side is scaled by
                                // the aspect ratio, then raised to at least minWidth; a square
                                // keeps maxWidth on both sides. For example, 1200 × 300 on a 1080
                                // px screen gives dw 921 and dh = 300 × 921.24 / 1200 ≈ 230,
                                // raised to 610.
                                if (v.height > v.width) {
                                    dh = maxWidth.toInt()
                                    dw = (v.width * (maxWidth / v.height)).toInt()
                                    if (dw < minWidth) dw = minWidth.toInt()
                                } else if (v.height < v.width) {
                                    dw = maxWidth.toInt()
                                    dh = (v.height * (maxWidth / v.width)).toInt()
                                    if (dh < minWidth) dh = minWidth.toInt()
                                }
                                layoutParams = AbsListView.LayoutParams(dw, dh)
                            }
                            4, 2 ->
                                layoutParams = AbsListView.LayoutParams(
                                    (wideItemWidth * scale).toInt(),
                                    (wideItemHeight * scale).toInt()
                                )
                            else -> layoutParams = AbsListView.LayoutParams(
                                (gridItemWidth * scale).toInt(),
                                (gridItemHeight * scale).toInt()
                            )
                        }
                    }
                }
            }
            view as HomeFeedImgView
            // In video style, every cell past the second gets count − 3. With 5 pictures this is
            // 2, shown as "+2". With 3 or fewer it is not positive, and no badge text is set.
            val moreNum = if (position > 1 && isVideo) {
                count - 3  //如果是图片类型，当item数量大于3时 取第三个计算剩余图片数
            } else 0
            val item = getItem(position) as FeedPicVOListItem?
            if (moreNum > 0) {
                view.moreView?.let {
                    it.visibility = View.VISIBLE
                    it.text = "+$moreNum"
                }
            }
            item?.let {
                // Loads the picture's URL as given, with radius argument 8 and the same
                // placeholder drawable in both image slots.
                ImageCacheUtils.loadRoundedImage(
                    view.context,
                    it.url,
                    view.imageView,
                    8,
                    R.drawable.bg_home_feed_img_placeholder,
                    R.drawable.bg_home_feed_img_placeholder
                )
            }

            // In video style, the third cell of a post with more than three pictures carries the
            // badge and gets no click or long-press handlers.
            if ((position == 2 && count > 3) && (isVideo)) {
                //显示加号
            } else {
                if (!disableClick) {
                    view.setImgClickListener {
                        // A tap is ignored when clickEnabled returns true. With no callback set,
                        // the tap proceeds.
                        if (clickEnabled?.invoke()==true) {
                            return@setImgClickListener
                        }
                        //查看大图
                        val urls: MutableList<String?> = ArrayList()
                        val widths: MutableList<Int> = ArrayList()
                        val heights: MutableList<Int> = ArrayList()
                        // Every picture is listed, not just the tapped one. The tapped index goes
                        // into position so the browser opens on it.
                        for (item in picList) {
                            val splits = item.url.split(".")
                            var url: String? = ""
                            for (i in splits.indices) {
                                url += if (i == splits.size - 2 && (splits[i].endsWith(
                                        "_M",
                                        false
                                    ) || splits[i].endsWith("_T", false))
                                ) {
                                    splits[i].substring(
                                        0,
                                        splits[i].length - 2
                                    ) + "_L."
                                } else {
                                    splits[i] + if (i == splits.size - 1) "" else "."
                                }
                            }
                            urls.add(url)
                            widths.add(item.width)
                            heights.add(item.height)
                        }
                        val intent = Intent(context, ImageDetailActivity::class.java)
                        val config = ImageBrowserConfig().apply {
                            this.position = position
                            this.urls = urls.toTypedArray<String?>()
                            this.widths = widths.toIntArray()
                            this.heights = heights.toIntArray()
                        }
                        intent.putExtra("image_browser_config", config)
                        intent.putExtra("ImageDetail_key_can_save", 0)
                        intent.putExtra("id", contentData.id)
                        intent.putExtra("secure", !contentData.shareMode)
                        intent.putExtra("feedTheme", feedTheme)
                        intent.putExtra("feedOwner", feedOwner)
                        context?.startActivity(intent)
                    }

                    // The long press is wired only when the source given at construction equals
                    // this label. A null source is stored as an empty string, so it never matches.
                    if (source == "全部"){
                        view.setImgLongClickListener {
                            FeedHelper.showUninterestedWindow(context,
                                it,
                                ownerId,
                                ownerName,
                                selectedPosition)
                        }
                    }
                }
            }
        }
        return view
    }
}
