/*
 * Builds a topic page header: a cover image sized from the screen width, a title, a description,
 * an optional intro, a row of tag labels laid out by a Flow helper, and a follow button. Either
 * constructor inflates the data-bound layout into this view and keeps references to its child
 * views. bind then hands the TopicInfo to the binding, picks text, background and icon colors from
 * the theme strings, rebuilds the tag labels and applies the follow state. Each color is computed
 * by passing a default color and the matching optional TopicUi field to b.Z. updateFollowState can
 * also be called on its own later to switch the follow button between its two looks.
 */
package com.normelix.gartalor.local.topic

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import base.AppContext
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicFeeds
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.bean.TopicUi
import com.mm.recorduisdk.widget.RoundCornerFrameLayout
import app.binding3.TopicHeaderBinding
import app.dimen.UiUtils
import app.feed.drag.SendButtonClickListener
import app.guide.DispatchClickListener
import com.galravan.photonim.imbase.utils.StringUtils
import app.topic.ClickHandler
import app.topic.FollowToggleClickListener
import app.ui2.ViewUtils2
import app.dimen.UiUtils as MarginUtils

class TopicFeedListHead : ConstraintLayout {

    private val binding: TopicHeaderBinding
    var rootLayout: FrameLayout
    var parallaxFl: FrameLayout
    var parallax: ImageView
    var info: ConstraintLayout
    private val backIcon: AppCompatImageView
    var followLayout: RoundCornerFrameLayout
    var mtvFollow: TextView
    private val labelLayout: ConstraintLayout
    private val flow: Flow
    private val shareIcon: AppCompatImageView
    private val title: TextView
    private val desc: TextView
    private val topicIntro: TextView
    /**
     * Holds the follow state last given to bind or updateFollowState; bind writes it first and
     * then passes it to updateFollowState.
     */
    var hasFollow:Boolean=false
    /**
     * Records the label views that addTagLabel added, so the next bind removes only those from
     * labelLayout and leaves the layout's other children in place.
     */
    private val tagLabelViews = ArrayList<View>()
    var onBackClick:(() -> Unit)?=null
    var  onShareClick:(() -> Unit)?=null

    companion object {
        const val INITIAL_VALUE = 0
    }

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the inflated children become children of this header, and the
        // fields below take their views from the binding.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_topic_feed_head,
            this,
            true
        )
        rootLayout = binding.avatarContainer2
        parallaxFl = binding.avatarContainer1
        parallax = binding.arrowImage
        info = binding.followLayout
        backIcon = binding.avatarFrame
        followLayout=binding.coverFrame
        mtvFollow=binding.countText
        labelLayout=binding.discussLayout
        flow=binding.avatarFlow
        backIcon.setOnClickListener(ViewClickHandler(24,this))
        shareIcon=binding.shareImage
        shareIcon.setOnClickListener(ClickHandler(0,this))
        title=binding.shareText
        desc=binding.followCountText
        topicIntro=binding.subtitleText

        // The cast requires the cover image's parent in the layout to be a FrameLayout, or a
        // ClassCastException is thrown. The cover spans the screen width at a 375:280 ratio, and
        // integer division truncates: a 1080 px wide screen gives 1080 * 280 / 375 = 806 px of
        // height.
        val layoutParams = parallax.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewUtils2.getScreenWidth()
        layoutParams.height = ViewUtils2.getScreenWidth() * 280 / 375
        parallax.layoutParams = layoutParams
    }

    /**
     * Inflation, view caching and cover sizing are the same as in the one-argument constructor,
     * but the back and share icons get different listener types.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_topic_feed_head,
            this,
            true
        )
        rootLayout = binding.avatarContainer2
        parallaxFl = binding.avatarContainer1
        parallax = binding.arrowImage
        info = binding.followLayout
        backIcon = binding.avatarFrame
        followLayout=binding.coverFrame
        mtvFollow=binding.countText
        labelLayout=binding.discussLayout
        flow=binding.avatarFlow
        //返回键
        backIcon.setOnClickListener(DispatchingClickListener(28,this))
        //分享
        shareIcon=binding.shareImage
        shareIcon.setOnClickListener(SendButtonClickListener(6,this))
        title=binding.shareText
        desc=binding.followCountText
        topicIntro=binding.subtitleText

        val layoutParams = parallax.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = ViewUtils2.getScreenWidth()
        layoutParams.height = ViewUtils2.getScreenWidth() * 280 / 375
        parallax.layoutParams = layoutParams
    }

    /**
     * Inflates one label without attaching it, then gives it a generated id so the Flow can
     * reference it. The label is added to labelLayout, recorded in tagLabelViews, and its id is
     * appended to ids. Callers pass one shared ids list for all labels and then hand it to
     * flow.setReferencedIds, so the order of the calls sets the order of the labels.
     */
    fun addTagLabel(bgColor:Int,textColor:Int,labelText:String,ids: ArrayList<Int>,topicUi: TopicUi?){
        val labelView:View? = LayoutInflater.from(context).inflate(R.layout.item_topic_desc_label,labelLayout,false)
        labelView?.let { itemView ->
            itemView.id = View.generateViewId()
            val labelContainer = itemView.findViewById<RoundCornerFrameLayout>(R.id.label_container)
            val labelTextView = itemView.findViewById<TextView>(R.id.label_text)
            labelTextView.text = labelText
            // With a topicUi, its tag colors go to b.Z together with the defaults. With null, the
            // defaults are used unchanged, which is how the explore-more label keeps fixed colors.
            if(topicUi!=null){
                labelContainer.setBackgroundColor(androidx.media.b.Z(bgColor, topicUi.tagBgColor))
                labelTextView.setTextColor(androidx.media.b.Z(textColor, topicUi.tagTextColor))
            }else{
                labelContainer.setBackgroundColor(bgColor)
                labelTextView.setTextColor(textColor)
            }
            labelLayout.addView(itemView)
            tagLabelViews.add(itemView)
            ids.add(itemView.id)
        }
    }
    /**
     * Sets the text and the button style together. The followed look adds a 2 dp border colored
     * like its text. The unfollowed look sets the border width back to 0, so a border from an
     * earlier followed state does not remain.
     */
    fun updateFollowState(hasFollow:Boolean,topicUi: TopicUi?) {
        this.hasFollow=hasFollow
        if (hasFollow) {
            mtvFollow.text = "已关注"
            //关注颜色
            mtvFollow.setTextColor(
                androidx.media.b.Z(
                    ContextCompat.getColor(
                        AppContext.getContext(),
                        R.color.black_30
                    ), topicUi?.followedButtonTextColor
                )
            )
            followLayout.setBackgroundColor(
                androidx.media.b.Z(Color.TRANSPARENT, topicUi?.followedButtonBgColor)
            )
            followLayout.setBorderWidth(UiUtils.dpToPx(2))
            followLayout.setBorderColor(
                androidx.media.b.Z(
                    ContextCompat.getColor(
                        AppContext.getContext(),
                        R.color.black_30
                    ), topicUi?.followedButtonTextColor
                )
            )
        } else {
            mtvFollow.text = "关注"
            mtvFollow.setTextColor(androidx.media.b.Z(Color.BLACK, topicUi?.followButtonTextColor))
            followLayout.setBackgroundColor( androidx.media.b.Z(Color.WHITE, topicUi?.followButtonBgColor))
            followLayout.setBorderWidth(0)
        }
    }
    /**
     * executePendingBindings runs the layout's binding expressions at once rather than at the next
     * frame, before the colors and texts below are set by hand.
     */
    fun bind(
        activity: Activity,
        data: TopicInfo,
        hasFollow: Boolean,
        onFollow: () -> Unit,
        onUnfollow: () -> Unit,
        feeds:List<TopicFeeds>?
    ) {
        binding.setTopicInfo(data)
        binding.setTopicFeeds(feeds)
        binding.executePendingBindings()
        binding.topicContainer.setOnClickListener(DispatchClickListener(7,data))

        this.hasFollow=hasFollow
        //是否是白色主题
        val isWhiteTheme = data.theme.equals("white")
        val topicUi = data.topicUi

        val nameTextColor = if (isWhiteTheme) androidx.media.b.Z(Color.BLACK, topicUi?.nameTextColor)
        else androidx.media.b.Z(Color.WHITE, topicUi?.nameTextColor)
        title.setTextColor(nameTextColor)
        val descTextColor = androidx.media.b.Z(
            ContextCompat.getColor(
                AppContext.getContext(),
                if (isWhiteTheme) R.color.black_50 else R.color.white_50
            ), topicUi?.descTextColor
        )
        desc.setTextColor(descTextColor)

        // On the white theme the intro uses black_50, like the description. Otherwise it uses
        // plain white, whereas the description uses white_50.
        val introColor = androidx.media.b.Z(
            if (isWhiteTheme) ContextCompat.getColor(AppContext.getContext(), R.color.black_50) else Color.WHITE,
            topicUi?.introTextColor
        )
        topicIntro.setTextColor(introColor)
        //主题背景色
        rootLayout.setBackgroundColor(androidx.media.b.Z(ContextCompat.getColor(AppContext.getContext(),R.color.color_fbe8a4),topicUi?.bgColor))

        //头部的返回键，分享的主题。因为有些topicUi没有值 。
        val isTopBarThemeEmpty = topicUi?.topBarTheme.isNullOrEmpty()
        // A non-empty topBarTheme chooses the icons and the status bar setting without regard to
        // theme. For example, theme "white" with topBarTheme "black" gives the white icons and
        // passes false to setLightStatusBarIcons.
        if (isTopBarThemeEmpty) {
            //无topBarTheme
            backIcon.setImageResource(if (isWhiteTheme) R.drawable.ic_common_back else R.drawable.ic_back_white)
            shareIcon.setImageResource(if (isWhiteTheme) R.drawable.icon_common_share else  R.drawable.icon_common_share_white)
            // The status bar call is made only when this view's own context is an Activity; a
            // wrapped context skips it.
            if (context is Activity) {
                ViewUtils2.setLightStatusBarIcons(context as Activity, isWhiteTheme)
            }
        } else {
            //有topBarTheme
            val isWhite = TextUtils.equals(topicUi?.topBarTheme, "white")
            backIcon.setImageResource(if (isWhite) R.drawable.ic_common_back else R.drawable.ic_back_white)
            shareIcon.setImageResource(if (isWhite) R.drawable.icon_common_share else R.drawable.icon_common_share_white)
            if (context is Activity) {
                ViewUtils2.setLightStatusBarIcons(context as Activity, isWhite)
            }
        }

          //主题名称
          title.text=data.name
          //主题描述
          desc.text=data.desc
        //话题简介
        if (StringUtils.isEmpty(data.intro)) {
            // GONE removes the empty intro from layout, so it takes no space.
            topicIntro.visibility = View.GONE
        } else {
            topicIntro.text=data.intro
            topicIntro.visibility = View.VISIBLE
        }
        //标签
        val labelList:List<String>?=data.tags
        // Earlier labels are removed first, so repeated bind calls replace the labels instead of
        // piling them up.
        tagLabelViews.forEach { labelLayout.removeView(it) }
        tagLabelViews.clear()
        // With no tags, no label is added at all, including the explore-more label. With tags
        // ["a", "b"], three labels are built: a, b, then explore more, and the Flow references
        // them in that order.
        if (labelList.isNullOrEmpty()) {
            flow.visibility = View.GONE
        } else {
            flow.visibility = View.VISIBLE
            val ids = ArrayList<Int>()
            data.tags?.forEach {
                addTagLabel(ContextCompat.getColor(AppContext.getContext(),R.color.color_ff9900_50),ContextCompat.getColor(AppContext.getContext(),R.color.black),it,ids, data.topicUi)
            }
            //添加"探索更多"标签
            addTagLabel(ContextCompat.getColor(AppContext.getContext(),R.color.black_5),ContextCompat.getColor(AppContext.getContext(),R.color.black_40),AppContext.getContext().resources.getString(R.string.str_explore_more),ids, null)
            flow.setReferencedIds(ids.toIntArray())
        }
        // 底部视图间距
        val isIntroEmpty =StringUtils.isEmpty(data.intro)
        // The divider gets a 4 dp top margin only when both the intro and the tags are empty; an
        // intro or any tag gives 12 dp.
        if (isIntroEmpty) {
            if (data.tags.isNullOrEmpty()) {
                MarginUtils.setMargins(binding.divider, 0, UiUtils.dpToPx(4), 0, 0)
            } else {
                MarginUtils.setMargins(binding.divider, 0, UiUtils.dpToPx(12), 0, 0)
            }
        } else {
            MarginUtils.setMargins(binding.divider, 0, UiUtils.dpToPx(12), 0, 0)
        }
        //默认关注状态
        this.updateFollowState(this.hasFollow,data.topicUi)
        // Each bind installs a new listener that holds this header, the activity, both callbacks
        // and the current data.
        followLayout.setOnClickListener(FollowToggleClickListener(this,activity,onFollow,data,onUnfollow))
    }
}
