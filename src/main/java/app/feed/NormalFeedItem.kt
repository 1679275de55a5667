/*
 * Binds one ordinary feed post into a list row. The factory wires the item view's click handler
 * and page name once, when the row is created. bind refills the row from feedDetail.source each
 * time it is shown: it sets the avatar margin, shows and sizes the media area, applies
 * topic-specific like icons, loads the action icons and attaches every tap listener. Binding
 * variables are set last and flushed at once, and then the optional bindCallback runs. trackExpose
 * is separate from bind and reports a row's exposure and read state.
 */
package app.feed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import analytics.Analytics
import app.anim3.LikeConfigResolver
import app.binding3.FeedDetailBindingBase
import app.click2.FeedDetailClickListener
import app.color.DebouncedClickListener
import app.color.FeedHelper
import app.color.FlagHolder
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import app.feed.callback.FeedListLoader
import app.feed.click.FeedCommentClickListener
import app.feed.click.FeedMediaClickListener
import app.feed.click.FeedMoreActionClickListener
import app.feed.click.LikeClickListener
import app.feed.click.ShareClickListener
import app.feed.click.VideoOpenClickListener
import app.login.UserSession
import app.report3.ClickDispatcher
import app.ui.list2.ItemViewHolder
import app.ui.list2.ViewHolderFactory
import app.view.ViewUtils as ViewMargins
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.LikeConfig
import com.normelix.gartalor.local.feed.FeedReadExposeHelper
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import kotlin.jvm.internal.Ref

/**
 * bindCallback runs at the end of every bind, after all listeners are set; cardListener is only
 * handed to the binding as its user variable.
 */
class NormalFeedItem(
    feedDetail: FeedDetail,
    fromPage: String,
    private val bindCallback: ((ItemViewHolder)->Unit)?,
    private val cardListener: FeedListLoader?
) : BaseFeedItem(feedDetail, fromPage) {

    /**
     * The stand_root view is configured only when it is a FeedNormalItemView; any other view gets
     * the holder back without a click handler or page name.
     */
    override fun getFactory(): ViewHolderFactory<NormalViewHolder> {
        return object : ViewHolderFactory<NormalViewHolder> {
            override fun create(itemView: View): NormalViewHolder {
                val holder = NormalViewHolder(itemView)
                val feedMediaView =
                    holder.itemView.findViewById<View>(R.id.stand_root)
                if (feedMediaView is FeedNormalItemView) {
                    val feedItemView = holder.itemView
                        .findViewById<View>(R.id.stand_root) as FeedNormalItemView
                    feedItemView.feedItemClickListener = feedHandler
                    (holder.itemView
                        .findViewById<View>(R.id.stand_root) as FeedNormalItemView).from = (
                        fromPage
                    )
                }
                return holder
            }
        }
    }

    /**
     * The binding is built in the constructor, so each later bind reuses it rather than binding
     * the view again; getTextView gives TextHolder the description view.
     */
    class NormalViewHolder(itemView: View) : TextHolder(itemView) {
        override fun getTextView(): TextView {
            return itemView.findViewById(R.id.desc)
        }

        val binding: FeedDetailBindingBase =
            FeedDetailBindingBase.bind(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_home_feed_v2_normal_item
    }

    /**
     * Marks the row read and logs the exposure. The log uses the content id (an empty string when
     * missing), the position as text, the first topic id, and the page and serial numbers for that
     * id on this page. It then reports the post to FeedReadExposeHelper under the detail-title
     * string, and finally calls trackItemClick with false as its last argument.
     */
    fun trackExpose(viewHolder: NormalViewHolder, source: FeedDetailSource, position: Int) {
        markAsRead(viewHolder)
        Analytics.logFeedExpose(
            source.contentData?.id ?: "",
            position.toString(),
            FeedHelper.getFirstTopicId(source.contentData),
            fromPage,
            source.tag,
            source.tagCategory,
            FeedReadExposeHelper.getFeedPage(source.contentData?.id ?: "", fromPage),
            FeedReadExposeHelper.getSerialNumber(source.contentData?.id ?: "", fromPage)
        )
        FeedReadExposeHelper.exposeFeed(
            source.userInfo?.userId,
            source.contentData?.id ?: "",
            FeedHelper.getFirstTopicId(source.contentData),
            viewHolder.itemView.context.getString(R.string.str_feed_detail_title)
        )
        trackItemClick(viewHolder, source, position, fromPage, false)
    }

    override fun bind(hh: ItemViewHolder) {
        // The cast throws if the holder was not made by this item's factory; super.bind runs
        // before any of this item's own fields are set.
        val holder = hh as NormalViewHolder
        super.bind(holder)

        val source = feedDetail.source
        // Without a source nothing in the row is updated and only bindCallback runs.
        if (source != null) {
            val binding = holder.binding
            val normalItemView = holder.binding.normalItem
            val theme = feedDetail.theme
            val userName = source.userInfo?.name ?: ""
            val detail = feedDetail
            normalItemView.source = source
            normalItemView.binding = holder.binding
            FlagHolder.checkFlagAlt()
            val baseFeed = source.contentData
            val mediaView = normalItemView.binding?.imgContain
            // The media area is hidden on every bind and shown below only when the post has videos
            // or pictures, so a reused row does not keep the container of an earlier post.
            mediaView?.also {
                it.visibility = View.GONE
            }
            // Avatar top margin: 32dp for the viewer's own post on the profile page when its
            // status is 5 or sharing is off; 32dp for a pinned post on the topic page; 25dp when
            // recommendReason is null or not 0; otherwise 0. For example, another user's unpinned
            // post with recommendReason 0 gets 0 on top, and the left margin is 16dp in every
            // case.
            var marginTop = 0
            if ((baseFeed?.status == 5 || baseFeed?.shareMode == false)
                && TextUtils.equals(
                    source.userInfo?.userId, UserSession.getUserId())
                && TextUtils.equals(normalItemView.from, normalItemView.context.getString(R.string.profile_pv))) {
                marginTop = UiUtils.dpToPx(32)
            } else if (detail.topicSetTop && normalItemView.from == normalItemView.context.getString(R.string.topic_pv)) {
                marginTop = UiUtils.dpToPx(32)
            } else if (source.recommendReason == null || source.recommendReason != 0) {
                marginTop = UiUtils.dpToPx(25)
            }
            val avatarView = normalItemView.binding?.avatar
            if (avatarView != null) {
                ViewMargins.setMargins(avatarView,
                    UiUtils.dpToPx(16), marginTop, 0, 0)
            }
            baseFeed?.run {
                // Either a non-empty video list or a non-empty picture list is enough to show the
                // media area.
                if (videos.isNullOrEmpty().not() || picVOList.isNullOrEmpty().not()) {
                    normalItemView.binding?.imgContain?.also {
                        it.visibility = View.VISIBLE
                    }
                    val feedMediaView = normalItemView.binding?.imgContain
                    feedMediaView?.apply {
                        val from = normalItemView.from
                        // The position is read at bind time and fixed into the video listener.
                        val position = holder.layoutPosition
                        this.source = source
                        contentData = source.contentData
                        this.theme = theme
                        owner = userName
                        fromPage = from
                        val isAvatarMode = (theme == 7)
                        val isPreviewMode = (theme == 5)
                        img.setOnClickListener(
                            DebouncedClickListener(
                                FeedMediaClickListener(isAvatarMode, this, isPreviewMode)
                            )
                        )
                        this.videoView.setOnClickListener(
                            DebouncedClickListener(
                                VideoOpenClickListener(isPreviewMode, this, position)
                            )
                        )
                        // In the video case only the first video is used, and the view is resized
                        // to that video's width and height before the video is bound.
                        if (getVideoType(theme) == videoType) {
                            contentData?.videos?.get(0)?.let { video ->
                                val videoSize = FeedCardMediaView.Size(video.width, video.height)
                                resizeView(videoSize, videoView)
                                videoView.bindVideo(video, true)
                            }
                        } else { // 多图
                            val imgCount = contentData?.picVOList?.size ?: 0
                            // A single picture starts as a largeMediaSize square. Outside avatar
                            // mode the picture's own size replaces it, so a 1080 by 720 picture
                            // gives Size(1080, 720); in avatar mode it stays square. More than one
                            // picture gets no resizing here.
                            if (imgCount == 1) {
                                var imageSize = largeMediaSize.toInt().run {
                                    FeedCardMediaView.Size(this, this)
                                }
                                contentData?.picVOList?.get(0)?.let { item ->
                                    if (!isAvatarMode) {
                                        imageSize = FeedCardMediaView.Size(item.width, item.height)
                                    }
                                    resizeView(imageSize, img)
                                }
                                if (isAvatarMode) {
                                    mediaBinding.loadingView.playAnimation()
                                }
                            }
                        }
                        // All media data is handed over first, and executePendingBindings then
                        // applies it to the views at once instead of waiting for the next frame.
                        mediaBinding.also { dataview ->
                            dataview.setMediaView(this)
                            dataview.setContentData(contentData)
                            dataview.setPicItems(contentData?.picVOList)
                            dataview.setVideoItems(contentData?.videos)
                            dataview.stopLoading()
                            dataview.setSelectedIndex(theme)
                            dataview.executePendingBindings()
                        }
                    }
                }

                // Only the first topic tag counts; a null or empty tag list means no
                // topic-specific like icons.
                val topicId =
                    if (detail.source?.contentData?.topicTagList.isNullOrEmpty()) null else detail.source?.contentData?.topicTagList?.get(
                        0
                    )
                //根据话题判断是否使用点赞配置
                if (topicId != null) {
                    //查询出所有话题操作的配置
                    val likeConfigs = LikeConfigResolver.newYearConfig
                    //根据话题ID得到具体的配置
                    val config: LikeConfig? = LikeConfigResolver.getLikeConfig(topicId.topicId)
                    // A missing or disabled config leaves the three like icon URLs the item view
                    // already holds unchanged.
                    if (config != null && config.enable) {
                        normalItemView.likedSvgaUrl = config.feedListLikedSvga
                        normalItemView.likedIconUrl = config.feedListLiked
                        normalItemView.unlikeIconUrl = config.feedListLike
                    }
                }

                // 初始化下面动作图标
                val binding: FeedDetailBindingBase? =
                    normalItemView.binding
                // The like icon loaded below reads the URLs that the topic config above may have
                // replaced, so that step must come first; a liked count above 0 picks the liked
                // icon, otherwise the unliked one.
                if (binding != null) {
                    val mHeaderLayout = binding.actionComment
                    val mFooterLayout = binding.actionLike
                    val mSideBarLayout = binding.actionShare
                    //加载评论
                    ImageCacheUtils.loadImage(
                        normalItemView.context,
                        "https://cdn.example/s1/u/bdgebbaicif/home_comment_32.png",
                        mHeaderLayout.coverImage
                    )
                    //加载赞
                    ImageCacheUtils.loadImage(
                        normalItemView.context,
                        if (this@run.liked > 0) normalItemView.likedIconUrl else normalItemView.unlikeIconUrl,
                        mFooterLayout.coverImage
                    )
                    //加载分享
                    ImageCacheUtils.loadImage(
                        normalItemView.context,
                        "https://cdn.example/s1/u/bdgebbaicif/home_share_32.png",
                        mSideBarLayout.coverImage
                    )
                    // canClick is a mutable flag shared with LikeClickListener and starts as true.
                    // Its state lasts across clicks on this row's like button until the next bind
                    // creates a new one.
                    val canClick = Ref.BooleanRef()
                    canClick.element = true
                    mFooterLayout.root.setOnClickListener(
                        LikeClickListener(
                            canClick,
                            normalItemView,
                            feedData = this@run,
                            binding
                        )
                    )
                    mSideBarLayout.root.setOnClickListener(
                        ShareClickListener(
                            detail,
                            this@run,
                            normalItemView,
                            binding
                        )
                    )
                    // The comment icon goes through ClickDispatcher with 1, while the media
                    // container below uses 2.
                    mHeaderLayout.root.setOnClickListener(
                        DebouncedClickListener(
                            ClickDispatcher(normalItemView, 1, detail, this@run)
                        )
                    )
                }
                // 最新评论
                normalItemView.binding?.commentItem?.apply {
                    root.setOnClickListener(
                        DebouncedClickListener(
                            FeedCommentClickListener(normalItemView, source, this@run, this@run, theme)
                        )
                    )
                }
                // The more-actions listener needs an Activity, so when the context is not one, the
                // button keeps whatever listener it had.
                if (normalItemView.context is Activity) {
                    val activity = normalItemView.context as Activity
                    normalItemView.binding?.likeButton?.setOnClickListener(
                        DebouncedClickListener(
                            FeedMoreActionClickListener(
                                activity,
                                this@run,
                                source,
                                normalItemView
                            )
                        )
                    )
                }
            }

            binding.setUser(cardListener)
            binding.setNick(fromPage)
            binding.setFeedSource(source)
            binding.setSelected(feedDetail.topicSetTop)
            binding.setAvatarFrame(source.userInfo?.decorators?.avatarFrame)
            val pos = holder.layoutPosition
            binding.refreshCounts()
            binding.setPosition(feedDetail.theme)
            // The root tag and the item view's positon both hold the position from this bind; this
            // code sets them only here.
            binding.root.tag = holder.layoutPosition
            binding.executePendingBindings()
            normalItemView.positon = holder.layoutPosition
            // The row and its description both open the detail through FeedDetailClickListener,
            // and only the description is debounced. The media container uses ClickDispatcher,
            // while the picture and video inside it keep the media listeners set above.
            holder.itemView.setOnClickListener(FeedDetailClickListener(this, 2, holder, source))
            binding.desc
                .setOnClickListener(
                    DebouncedClickListener(FeedDetailClickListener(this, 2, holder, source)))
            binding.imgContain
                .setOnClickListener(DebouncedClickListener(ClickDispatcher(this, 2, holder, source)))
        }

        // Runs on every bind, after all listeners and bindings are set, even when the post has no
        // source.
        bindCallback?.invoke(holder)
    }
}
