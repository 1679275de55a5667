/*
 * Shows a card screen: onCreate builds two buttons in a vertical or horizontal row chosen by a
 * ratio, then requests the card data through RuleCardViewModel and fills the bound views when it
 * arrives. The useVerticalLayout flag set in onCreate is read again by requestCardData's success
 * callback and by saveCardImage to choose margins and bitmap height. saveCardImage renders the
 * card into bitmaps and either reports a saved image or opens PublishActivity with it. The
 * activity registers with EventBus in onCreate, unregisters in onDestroy, and finishes when a
 * publish state event carrying 3 arrives.
 */
package com.normelix.gartalor.local.rule

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.CardReceive
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.OnProfileHertownCardReceiveEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.publish.MediaPublishExtras
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.RuleLayoutBinding
import ni.AnimationEndCallback
import app.color.DebouncedClickListener
import app.dialog2.ActivityLifecycleTracker
import app.dimen.UiUtils
import app.image2.ShowLuaImageListener
import app.login.UserSession
import app.rule.CardErrorHandler
import app.rule.CardReceiveFetcher
import app.rule.CardReceiveHandler
import app.rule.CardRefreshAction
import app.rule.RuleCardViewModel
import app.toast.ToastShower
import app.ui2.DisplayUtils
import app.view.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RuleCardActivity : BaseBindingActivity<RuleLayoutBinding>() {

    /**
     * Path delivered by the save callback when sharing; it is only assigned when saveCardImage
     * runs with isSaveOnly false.
     */
    private var imagePath: String = ""

    private lateinit var getCardTextView: TextView

    /**
     * Read from the "require_number" extra in onCreate and sent as the "receive" request
     * parameter; it is 0 when the extra is absent.
     */
    private var requireNumber = 0

    /**
     * Set once in onCreate and read later for margins in the success callback and for the bitmap
     * height in saveCardImage, so those parts always follow the row built in onCreate.
     */
    private var useVerticalLayout = true

    /**
     * Null until a fetch succeeds; saveCardImage substitutes empty strings for the topic and text
     * while it is still null.
     */
    private var cardReceive: CardReceive ?= null

    private lateinit var savePicTextView: TextView

    /**
     * Assigned in initViews; requestCardData reads it, so calling requestCardData before initViews
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RuleCardViewModel

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun init() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        ViewUtils.setMargins(
            viewBinding.closeView,
            topMargin = statusBarHeight + UiUtils.dpToPx(8)
        )

        // 屏幕宽高比小于 0.56 时，按钮纵向排列
        val isVerticalLayout =
            androidx.media.b.R().toFloat() / androidx.media.b.P() < 0.56
        useVerticalLayout = isVerticalLayout

        if (useVerticalLayout){
            val verticalLayoutCompat = LinearLayoutCompat(this)
            verticalLayoutCompat.orientation = LinearLayoutCompat.VERTICAL

            val rowThreeLayoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            verticalLayoutCompat.gravity = Gravity.CENTER_HORIZONTAL
            rowThreeLayoutParams.gravity = Gravity.BOTTOM

            verticalLayoutCompat.layoutParams = rowThreeLayoutParams

            // Must run before getCardTextView is added below, because it is what assigns the
            // lateinit field.
            createCardTextView()

            // The card button is 235dp by 56dp with 20dp below it, and the save-image text follows
            // underneath with 18dp below.
            val layoutParams1 = LinearLayoutCompat.LayoutParams(
                UiUtils.dpToPx(235),
                UiUtils.dpToPx(56)
            )
            layoutParams1.bottomMargin = UiUtils.dpToPx(20)

            verticalLayoutCompat.addView(getCardTextView,layoutParams1)

            savePicTextView = TextView(this)
            val layoutParams2 = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams2.bottomMargin = UiUtils.dpToPx(18)
            savePicTextView.setTextColor(Color.parseColor("#666D531E"))
            savePicTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(15).toFloat())
            savePicTextView.text = "保存图片"
            savePicTextView.setTypeface(null, Typeface.BOLD)

            verticalLayoutCompat.addView(savePicTextView,layoutParams2)

            viewBinding.btnFl.addView(verticalLayoutCompat)

            // The negative top margin moves the button column 36dp upward.
            ViewUtils.setMargins(
                viewBinding.btnFl,
                topMargin = -UiUtils.dpToPx(36)
            )
        }else{

            val horizontalComdpat = LinearLayoutCompat(this)
            horizontalComdpat.orientation = LinearLayoutCompat.HORIZONTAL

            val rowThreeLayoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(56)
            )
            rowThreeLayoutParams.bottomMargin = UiUtils.dpToPx(20)
            horizontalComdpat.layoutParams = rowThreeLayoutParams

            savePicTextView = TextView(this)
            savePicTextView.setTextColor(Color.parseColor("#C2B69C"))
            savePicTextView.textSize = 16f
            savePicTextView.text = "保存图片"
            savePicTextView.setTypeface(null, Typeface.BOLD)
            savePicTextView.setBackgroundResource(R.drawable.bg_10dp_corner_2dp_c2b69c_border)
            savePicTextView.gravity = Gravity.CENTER

            // Zero width with weight 1 makes the save button take whatever width remains beside
            // the fixed 235dp card button.
            val savePicTextViewLayoutParams = LinearLayoutCompat.LayoutParams(
                0,
                UiUtils.dpToPx(56)
            )
            savePicTextViewLayoutParams.weight = 1f
            savePicTextViewLayoutParams.leftMargin = UiUtils.dpToPx(16)
            savePicTextViewLayoutParams.rightMargin = UiUtils.dpToPx(8)
            savePicTextView.layoutParams = savePicTextViewLayoutParams
            horizontalComdpat.addView(savePicTextView)

            // Called after the save button is added so that the card button sits to its right in
            // the row.
            createCardTextView()

            val cardTextViewLayoutParams = LinearLayoutCompat.LayoutParams(
                UiUtils.dpToPx(235),
                UiUtils.dpToPx(56)
            )
            cardTextViewLayoutParams.rightMargin = UiUtils.dpToPx(16)
            horizontalComdpat.addView(getCardTextView,cardTextViewLayoutParams)

            viewBinding.btnFl.addView(horizontalComdpat)
            viewBinding.handDown.visibility = View.GONE
            viewBinding.handUp.visibility = View.GONE

            ViewUtils.setMargins(
                viewBinding.btnFl,
                topMargin = UiUtils.dpToPx(24)
            )
        }


        // Read before requestCardData so that the request carries the intent value.
        requireNumber = intent.getIntExtra("require_number", DEFAULT_VALUE)

        viewBinding.closeView.setOnClickListener(DebouncedClickListener(ViewClickHandler(21,this)))

        // The reload action on the empty view gives the user another way to start the fetch after
        // onError has shown the error state.
        viewBinding.emptyView.setOnReloadClickListener(CardRefreshAction(this))

        // 请求CardReceive数据
        requestCardData()

        savePicTextView.setOnClickListener(DebouncedClickListener(SwitchClickListener(27,this)))

        // Clearing the translucent flag and enabling system bar backgrounds lets statusBarColor
        // and navigationBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //设置颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        Analytics.track("receive_idcard_show", null)

        // -0x1 is the color int 0xFFFFFFFF, an opaque white navigation bar.
        window.navigationBarColor = -0x1

        setStatusBarTheme(false)

        // Attached after createCardTextView has run in either branch, so getCardTextView is set by
        // this point.
        getCardTextView.setOnClickListener(DebouncedClickListener(ClickDispatcher(20,this)))

        // Registration comes last in onCreate and is paired with unregister in onDestroy, so
        // onPublishSuccess can only fire between them.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // 监听动态管理状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishSuccess(event: OnPublishStateChangedEvent) {
        // Only the value 3 finishes the activity; every other state is ignored.
        val state = event.state

        if (state == 3) {
            finish()
        }
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this)[RuleCardViewModel::class.java]
    }

    override fun createViewBinding(): RuleLayoutBinding {
        // Each required id is passed to c1_2.F with the inflated root, and a null result ends in
        // missingView, which throws a NullPointerException naming the resource.
        val view = layoutInflater.inflate(R.layout.activity_rule_card, null, false)

        // 必需的子视图缺失时抛出异常
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Several lookups, like this one, are only checked and not kept, so a missing view still
        // fails here even though the binding never receives it.
        c1_2.F<RuleCardInfoView>(R.id.address_info, view) ?: missingView(R.id.address_info)
        val badgeLl = c1_2.F<LinearLayoutCompat>(R.id.badge_ll, view) ?: missingView(R.id.badge_ll)
        val badgeTotalLl = c1_2.F<LinearLayoutCompat>(R.id.badge_total_ll, view) ?: missingView(R.id.badge_total_ll)
        c1_2.F<AppCompatImageView>(R.id.bg_up, view) ?: missingView(R.id.bg_up)
        val bottomDesc = c1_2.F<TextView>(R.id.bottom_desc, view) ?: missingView(R.id.bottom_desc)
        val btnFl = c1_2.F<LinearLayoutCompat>(R.id.btn_fl, view) ?: missingView(R.id.btn_fl)
        val cardPicContent = c1_2.F<ConstraintLayout>(R.id.card_pic_content, view) ?: missingView(R.id.card_pic_content)
        val closeView = c1_2.F<AppCompatImageView>(R.id.close_view, view) ?: missingView(R.id.close_view)
        val codeIv = c1_2.F<AppCompatImageView>(R.id.code_iv, view) ?: missingView(R.id.code_iv)
        c1_2.F<LinearLayoutCompat>(R.id.content_info_layout, view) ?: missingView(R.id.content_info_layout)
        c1_2.F<ConstraintLayout>(R.id.content_layout, view) ?: missingView(R.id.content_layout)
        val dateInfo = c1_2.F<RuleCardInfoView>(R.id.date_info, view) ?: missingView(R.id.date_info)
        val emptyView = c1_2.F<HerEmptyView>(R.id.emptyView, view) ?: missingView(R.id.emptyView)
        val handDown = c1_2.F<AppCompatImageView>(R.id.hand_down, view) ?: missingView(R.id.hand_down)
        val handUp = c1_2.F<AppCompatImageView>(R.id.hand_up, view) ?: missingView(R.id.hand_up)
        val identityInfo = c1_2.F<RuleCardInfoView>(R.id.identity_info, view) ?: missingView(R.id.identity_info)
        val intro = c1_2.F<TextView>(R.id.intro, view) ?: missingView(R.id.intro)
        c1_2.F<TextView>(R.id.last_txt, view) ?: missingView(R.id.last_txt)
        val nameInfo = c1_2.F<RuleCardInfoView>(R.id.name_info, view) ?: missingView(R.id.name_info)
        val pic = c1_2.F<AppCompatImageView>(R.id.pic, view) ?: missingView(R.id.pic)
        c1_2.F<FrameLayout>(R.id.pic_frame, view) ?: missingView(R.id.pic_frame)
        c1_2.F<TextView>(R.id.title, view) ?: missingView(R.id.title)
        c1_2.F<TextView>(R.id.title_second, view) ?: missingView(R.id.title_second)

        // The root is cast to ConstraintLayout, so a different root type in the layout ends in a
        // ClassCastException.
        return RuleLayoutBinding(
            view as ConstraintLayout, badgeLl, badgeTotalLl, bottomDesc, btnFl, cardPicContent,
            closeView, codeIv, dateInfo, emptyView, handDown, handUp, identityInfo, intro,
            nameInfo, pic
        )
    }

    /**
     * Creates a new button every time it is called and replaces the field, so only the most recent
     * instance is referenced.
     */
    fun createCardTextView() {
        getCardTextView = TextView(this)
        getCardTextView.setBackgroundResource(R.drawable.bg_state_20dp_corner_brand_purple_and_black12_color)
        getCardTextView.setTextColor(-1)
        getCardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(16).toFloat())
        getCardTextView.text = "晒出我的居民卡"
        getCardTextView.isEnabled = true
        getCardTextView.gravity = Gravity.CENTER
        getCardTextView.setTypeface(null, Typeface.BOLD)
    }

    fun requestCardData() {

        // Fills every card view from the result, hides the empty view, stores the result for
        // saveCardImage and, after filling, posts OnProfileHertownCardReceiveEvent.
        val onReceive: (CardReceive) -> Unit = { receive ->
            viewBinding.emptyView.hide()
            cardReceive = receive
            // 加载头像
            ViewUtils.loadRoundedImageWithInt(viewBinding.pic,receive.avatar,UiUtils.dpToPx(12))


            // 昵称
            viewBinding.nameInfo.setContentText(receive.nick)

            // 加载简介
            if (!receive.intro.isNullOrEmpty()) {
                // An empty intro leaves whatever text the layout already has, whereas bottomDesc
                // is hidden outright when publishDesc is empty.
                viewBinding.intro.text = receive.intro
            }
            if (!receive.publishDesc.isNullOrEmpty()) {
                viewBinding.bottomDesc.visibility = View.VISIBLE
                viewBinding.bottomDesc.text = receive.publishDesc
            } else {
                viewBinding.bottomDesc.visibility = View.GONE
            }

            // 居民卡号
            viewBinding.identityInfo.setContentText(receive.cardNo)

            // 开卡日期
            viewBinding.dateInfo.setContentText(receive.createDate)

            // 勋章不为空并且数量至少三个显示内容，否则不显示内容
            val badgeCovers = receive.badgeCovers
            viewBinding.badgeTotalLl.visibility = if (!badgeCovers.isNullOrEmpty() && badgeCovers.size >= 3) View.VISIBLE else View.GONE
            if (viewBinding.badgeTotalLl.visibility == View.VISIBLE) {
                // 有勋章时调整二维码边距
                ViewUtils.setMargins(
                    viewBinding.codeIv,
                    rightMargin = UiUtils.dpToPx(17),
                    bottomMargin = UiUtils.dpToPx(6)
                )

                if (useVerticalLayout){
                    ViewUtils.setMargins(
                        savePicTextView,
                        bottomMargin = UiUtils.dpToPx(18)
                    )
                }

                // 导入勋章
                for (index in 0 until 3) {
                    // Indexing stops at 3 and the visibility check guarantees at least three
                    // covers, so with 5 covers only the first 3 are shown as 70dp images spaced
                    // 16dp apart.
                    val url = receive.badgeCovers[index]
                    val imageView = ImageView(this@RuleCardActivity)
                    val layoutParams = LinearLayoutCompat.LayoutParams(
                        UiUtils.dpToPx(70),
                        UiUtils.dpToPx(70)
                    )
                    layoutParams.leftMargin = UiUtils.dpToPx(16)
                    imageView.layoutParams = layoutParams
                    ViewUtils.loadImage(url,imageView)
                    viewBinding.badgeLl.addView(imageView)
                }
            } else {
                // 没有勋章时调整二维码边距
                ViewUtils.setMargins(
                    viewBinding.codeIv,
                    topMargin = UiUtils.dpToPx(38),
                    rightMargin = UiUtils.dpToPx(17),
                    bottomMargin = UiUtils.dpToPx(6)
                )
                // With no badge row, the QR image also gets a 38dp top margin that the badge case
                // leaves out.
                if (useVerticalLayout){
                    ViewUtils.setMargins(
                        savePicTextView,
                        bottomMargin = UiUtils.dpToPx(56)
                    )
                }
            }

            // 通知居民卡已领取
            EventBus.getDefault().post(OnProfileHertownCardReceiveEvent())
        }

        // Shows a network error toast and switches the empty view to its error state with a reload
        // option; it is passed to both the success and the failure handler.
        val onError: () -> Unit = {
            ToastShower.showSafely("网络异常")
            viewBinding.emptyView.showErrorWithReload()
        }

        // Sends the current user id and requireNumber as a string, so with no intent extra the
        // "receive" parameter is "0".
        viewModel.launchApiWithCallbacks(
            block = CardReceiveFetcher(viewModel, mapOf(
                "userId" to UserSession.getUserId(),
                "receive" to requireNumber.toString()
            ), null),
            onSuccess = CardReceiveHandler(onError, onReceive),
            onFailure = CardErrorHandler(onError),
        )
    }

    /**
     * Passing true only shows a toast once the image is saved; passing false stores the returned
     * path and opens PublishActivity with it and with the card's topic and text.
     */
    public fun saveCardImage(isSaveOnly:Boolean) {
        val backgroundDrawable: Drawable = resources.getDrawable(R.drawable.bg_gradient_secondary_to_ffefcd_90)

        // The output height is 688dp for the vertical layout and 667dp for the horizontal one,
        // matching the row that onCreate built.
        val result: Bitmap = Bitmap.createBitmap(androidx.media.b.R(), UiUtils.dpToPx(if (useVerticalLayout) 688 else 667), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // 绘制渐变背景
        backgroundDrawable.setBounds(0, 0, canvas.width, canvas.height)
        backgroundDrawable.draw(canvas)

        // Draws cardPicContent at its current laid-out size; if it has not been measured yet, its
        // width or height is zero and Bitmap.createBitmap throws.
        val layoutBitmap = Bitmap.createBitmap(
            viewBinding.cardPicContent.width,
            viewBinding.cardPicContent.height,
            Bitmap.Config.ARGB_8888
        )
        val childCanvas = Canvas(layoutBitmap)
        viewBinding.cardPicContent.draw(childCanvas)

        val badgeVisible = viewBinding.badgeTotalLl.visibility == View.VISIBLE

        val callback = object : AnimationEndCallback {
            // 图片保存完成后的回调
            override fun call(vararg params: Any): Boolean {
                // Only a String first parameter is handled; an empty argument list or any other
                // type does nothing, and the callback returns true in every case.
                if (params.isNotEmpty()) {
                    if (params[0] is String) {
                        if (isSaveOnly){
                            ToastShower.showSafely("图片保存成功")
                        }else{
                            imagePath = params[0] as String
                        }
                        if (!isSaveOnly){
                            val topicInfo = TopicInfo().apply {
                                topicId = this@RuleCardActivity.cardReceive?.topicId ?: ""
                                icon = this@RuleCardActivity.cardReceive?.topicIcon ?: ""
                                name = this@RuleCardActivity.cardReceive?.topicName ?: ""
                            }
                            val localMediaWrapper = LocalMediaWrapper().apply {
                                path = imagePath
                                mediaType = 1
                                // The dimensions come from the full composed bitmap, not from the
                                // card snapshot.
                                height = result.height.toString()
                                width = result.width.toString()
                            }
                            val mediaPublishExtras = MediaPublishExtras(
                                media = localMediaWrapper,
                                defaultText = cardReceive?.content ?: "",
                                topic = topicInfo
                            )
                            PublishActivity.PublishLauncher.launchWithSource(this@RuleCardActivity, "publish", mediaPublishExtras)
                        }
                    }
                }
                return true
            }

            override fun destroy() {
            }
        }

        // 取当前处于前台的 Activity
        val currentKey = ActivityLifecycleTracker.currentActivityKey
        val currentRecord = if (currentKey != null) ActivityLifecycleTracker.activityRecords[currentKey] else null
        val currentActivity = currentRecord?.activity

        if (currentActivity != null) {
            // The listener receives both bitmaps, the badge and layout flags and the callback, so
            // the saved image reflects the state at the moment this method was called.
            LTImageUtil.requestWritePermission(currentActivity, ShowLuaImageListener(isSaveOnly,badgeVisible,useVerticalLayout,result,layoutBitmap,callback) as (Boolean) -> Unit)
        }

    }

}
