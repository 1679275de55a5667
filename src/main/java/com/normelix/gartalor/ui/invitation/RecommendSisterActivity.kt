package com.normelix.gartalor.ui.invitation

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding3.MainPageBinding
import app.daily.ScrollChangeListener
import app.dimen.UiUtils
import app.dispatch4.DispatchAdapter
import app.invitation.InvitationClickListener
import app.request.BaseViewModel
import app.color.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.common.CommonToolBar
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import prefs.ActivityRef
import torletra.ViewClickListener

/**
 * Recommends another user ("推荐姐妹"). The user writes up to five reasons, each in its own
 * RecommendTagItemView; every reason also shows on the card above (contentLayout) in a colour of
 * its own. The submit button has the reasons checked by the server, snapshots the card and opens
 * the publish screen with it (RecommendTagPublishLambda).
 * Extras: userNick, userAvatar and userId of the recommended user.
 */
class RecommendSisterActivity : BaseBindingActivity<MainPageBinding>() {

    /** A reason's colours on the card: text colour and background colour. */
    class TagColor(val textColor: Int, val bgColor: Int)

    var userNick: String = ""
    var userAvatar: String = ""
    var userId: String = ""

    lateinit var viewModel: BaseViewModel

    /** One colour for each of the five card slots. */
    val tagColors = listOf(
        TagColor(0xFF8A5CF5.toInt(), 0x268A5CF5),
        TagColor(0xFFFF5C7A.toInt(), 0x26FF5C7A),
        TagColor(0xFF1F9CE0.toInt(), 0x261F9CE0),
        TagColor(0xFFF08A00.toInt(), 0x26F08A00),
        TagColor(0xFF16A89F.toInt(), 0x2616A89F)
    )

    /** The colour index of each reason, in the order of the reasons. */
    val usedColorIndexes = ArrayList<Int>()

    /** The text of each reason, in the order of the reasons, empty for one not completed yet. */
    val tagTexts = ArrayList<String>()

    /** The card slots in use, one for each reason editor. */
    val filledSlots = ArrayList<FrameLayout>()

    /** The reason editors, in the order of the reasons. */
    val tagItemViews = ArrayList<RecommendTagItemView>()

    private lateinit var slotFrames: List<FrameLayout>
    private lateinit var slotTexts: List<TextView>
    private var keyboardWatcher: ActivityRef? = null

    override fun createViewBinding(): MainPageBinding {
        val root = layoutInflater.inflate(R.layout.activity_recommend_sister, null, false) as ConstraintLayout
        return MainPageBinding(
            root,
            root.findViewById(R.id.back_icon),
            root.findViewById<CommonToolBar>(R.id.tool_bar),
            root.findViewById(R.id.title_view),
            root.findViewById(R.id.help_icon),
            root.findViewById(R.id.top_shadow),
            root.findViewById(R.id.hint_text),
            root.findViewById<LottieAnimationView>(R.id.loading_animation),
            root.findViewById(R.id.bottom_divider),
            root.findViewById(R.id.content_layout),
            root.findViewById(R.id.scroll_view),
            root.findViewById(R.id.item_icon_1),
            root.findViewById(R.id.item_icon_2),
            root.findViewById(R.id.item_icon_3),
            root.findViewById(R.id.item_frame_1),
            root.findViewById(R.id.item_text_1),
            root.findViewById(R.id.item_icon_4),
            root.findViewById(R.id.item_frame_2),
            root.findViewById(R.id.item_text_2),
            root.findViewById(R.id.item_icon_5),
            root.findViewById(R.id.item_frame_3),
            root.findViewById(R.id.item_text_3),
            root.findViewById(R.id.item_icon_6),
            root.findViewById(R.id.item_frame_4),
            root.findViewById(R.id.item_text_4),
            root.findViewById(R.id.item_icon_7),
            root.findViewById(R.id.item_frame_5),
            root.findViewById(R.id.item_text_5),
            root.findViewById<LinearLayoutCompat>(R.id.bottom_layout),
            root.findViewById(R.id.footer_text),
            root.findViewById(R.id.footer_divider)
        )
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this)[BaseViewModel::class.java]
    }

    override fun init() {
        userNick = intent.getStringExtra("userNick") ?: ""
        userAvatar = intent.getStringExtra("userAvatar") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        viewBinding.run {
            slotFrames = listOf(itemFrame1, itemFrame2, itemFrame3, itemFrame4, itemFrame5)
            slotTexts = listOf(itemText1, itemText2, itemText3, itemText4, itemText5)
            toolBar.setTitle("推荐姐妹")
            titleView.text = userNick
            UiUtils.loadRoundedImageWithInt(itemIcon1, userAvatar, UiUtils.dpToPx(30))
            backIcon.setOnClickListener { finish() }
            scrollView.setOnScrollChangeListener(ScrollChangeListener(this@RecommendSisterActivity, 1))
            hintText.setOnClickListener(DebouncedClickListener(InvitationClickListener(1, this@RecommendSisterActivity)))
            footerText.setOnClickListener(DebouncedClickListener(ViewClickListener(5, this@RecommendSisterActivity)))
        }
        // When the keyboard closes, every reason being edited is completed with its current text.
        keyboardWatcher = ActivityRef(this, windowManager, window?.decorView, DispatchAdapter(18, this))
        addTagItem()
    }

    override fun onDestroy() {
        keyboardWatcher?.release()
        super.onDestroy()
    }

    /**
     * Adds an editor for one more reason, with a colour no other reason uses, and takes the next
     * card slot for it. Nothing is added once all five slots are taken.
     */
    fun addTagItem() {
        if (tagItemViews.size >= slotFrames.size) return
        val colorIndex = (tagColors.indices - usedColorIndexes.toSet()).random()
        usedColorIndexes.add(colorIndex)
        val itemView = RecommendTagItemView(this)
        tagItemViews.add(itemView)
        filledSlots.add(slotFrames[filledSlots.size])
        itemView.onCompleteListener = { text ->
            val index = tagItemViews.indexOf(itemView)
            if (index >= 0) {
                while (tagTexts.size <= index) tagTexts.add("")
                tagTexts[index] = text
                updateSlots()
            }
        }
        itemView.onDeleteListener = {
            val index = tagItemViews.indexOf(itemView)
            if (index >= 0 && tagItemViews.size > 1) {
                tagItemViews.removeAt(index)
                usedColorIndexes.removeAt(index)
                if (index < tagTexts.size) tagTexts.removeAt(index)
                filledSlots.removeAt(filledSlots.size - 1)
                viewBinding.bottomLayout.removeView(itemView)
                updateSlots()
            }
        }
        viewBinding.bottomLayout.addView(itemView)
        updateSlots()
    }

    /**
     * Shows each reason in its card slot, in its colours, and numbers the editors; slots without a
     * reason are hidden. The add button hides once all slots are taken.
     */
    private fun updateSlots() {
        slotFrames.forEachIndexed { index, frame ->
            val text = tagTexts.getOrNull(index)
            if (index < tagItemViews.size && !text.isNullOrEmpty()) {
                val color = tagColors[usedColorIndexes[index]]
                frame.visibility = View.VISIBLE
                frame.setBackgroundColor(color.bgColor)
                slotTexts[index].setTextColor(color.textColor)
                slotTexts[index].text = text
            } else {
                frame.visibility = View.GONE
            }
        }
        tagItemViews.forEachIndexed { index, view ->
            view.setIndex(index)
            view.deleteTagView.visibility = if (tagItemViews.size > 1) View.VISIBLE else View.GONE
        }
        viewBinding.hintText.visibility = if (tagItemViews.size < slotFrames.size) View.VISIBLE else View.GONE
    }
}
