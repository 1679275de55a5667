/*
 * Header above the feed list that shows one entry of scrollList at a time. bindItem loads the
 * entry's avatar with 3dp rounded corners and builds one line from its nick and title, with the
 * nick in bold. It then makes the whole header clickable for that entry.
 */
package com.normelix.gartalor.local.sister

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media.a_2
import app.click.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.SisterScrollList
import app.dimen.UiUtils
import app.view.ViewUtils

class SisterHelpHeaderView : ConstraintLayout {
    val contentLayout: LinearLayoutCompat
    val avatarView: ImageView
    val answerContent: TextView
    var scrollList: SisterScrollList? = null
    var selectedIndex = defaultIndex
    var maxItems = 5
    var autoScrollEnabled = true
    constructor(context: Context) : super(context)
    init {
        View.inflate(context, R.layout.layout_sisiter_help_header, this)
        val contentBg = findViewById<ImageView>(R.id.content_bg)
        val contentFl = findViewById<FrameLayout>(R.id.content_fl)
        contentLayout = findViewById(R.id.content_ll)
        avatarView = findViewById(R.id.avatar)
        answerContent = findViewById(R.id.answer_content)
        val answerIcon = findViewById<ImageView>(R.id.answer_icon)
    }

    fun bindItem(selectedIndex: Int) {
        // scrollList and its lists must be non-null before calling. An index at or past the list
        // size leaves the header unchanged.
        if (scrollList?.lists!!.size > selectedIndex) {
            val item = scrollList?.lists!![selectedIndex]
            avatarView.run {
                val avatar = item.avatar
                val radius = UiUtils.dpToPx(3)
                ViewUtils.loadRoundedImageWithInt(this, avatar, radius)
            }
            var nickText: String = item.nick
            val titleText = item.title
            answerContent.let {
                val textPaint = it.paint
                var width = textPaint.measureText(nickText)
                val maxWidth = UiUtils.dpToPx(84).toFloat()
                // A nick wider than 84dp is cut to what fits in 84dp minus the width of "..." and
                // then given the ellipsis. For example, if 84dp is 252px and "..." is 18px,
                // breakText counts the leading characters that fit in 234px.
                if (width > maxWidth) {
                    width = maxWidth - textPaint.measureText("...")
                    val count = textPaint.breakText(nickText, true, width, null)
                    nickText = nickText.substring(0, count) + "..."
                }
                val content = a_2.h(nickText, "提问：", titleText)
                // Type 3 uses the "回答了：" label instead of "提问："; either way the text is built from
                // the possibly shortened nick.
                val task = if (item.type == 3) a_2.h(nickText, "回答了：", titleText) else content
                val spannableString = SpannableString(task).apply {
                    // The bold span covers the first nickText.length characters, including the
                    // ellipsis when the nick was cut.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        nickText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                it.text = spannableString
            }
            setOnClickListener(SwitchClickListener(9, item, this))
        }
    }
    companion object {
        const val defaultIndex = 0
    }
}
