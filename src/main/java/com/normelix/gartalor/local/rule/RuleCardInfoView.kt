/*
 * A ConstraintLayout card that shows a title, a content text and an optional divider, filled first
 * from XML attributes and later from the setters. The init block reads the styled attributes into
 * fields before inflating view_rule_card_info, then looks up the three child views and copies the
 * values into them, so every setter relies on that lookup having run.
 */
package com.normelix.gartalor.local.rule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R

/**
 * 卡片通用样式：标题+内容
 */
class RuleCardInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var dividerVisible = false

    lateinit var titleTextView: TextView

    lateinit var contentTextView: TextView

    lateinit var dividerView: View

    private var titleText: String = ""

    private var contentText: String = ""

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RuleCardInfoView, 0, 0).run {
            // Index 1 holds the divider flag, 2 the title and 0 the content; a missing string
            // becomes empty and a missing flag false.
            dividerVisible = getBoolean(1, false)
            titleText = getString(2) ?: ""
            contentText = getString(0) ?: ""
            recycle()
        }

        View.inflate(context, R.layout.view_rule_card_info, this)
        titleTextView = findViewById(R.id.text_title)
        contentTextView = findViewById(R.id.content)
        dividerView = findViewById(R.id.divider)

        titleTextView.text = titleText
        contentTextView.text = contentText
        setDivider(dividerVisible)
    }

    /**
     * Keeps dividerVisible in step with what is shown; GONE also removes the divider from layout,
     * and the new visibility is passed to VdsAgent.onSetViewVisibility.
     */
    private fun setDivider(visible: Boolean) {
        dividerVisible = visible
        dividerView.visibility = if (visible) View.VISIBLE else View.GONE
        VdsAgent.onSetViewVisibility(dividerView, dividerView.visibility)
    }

    fun setContentText(content: String) {
        contentText = content
        contentTextView.text = content
    }

    /**
     * Only the String content setter updates its backing field; this title setter and both
     * resource-id overloads change the TextView alone, leaving titleText and contentText as they
     * were.
     */
    fun setTitleText(text: String) {
        titleTextView.text = text
    }

    fun setTitleText(@StringRes text: Int) {
        titleTextView.setText(text)
    }

    fun setContentText(@StringRes content: Int) {
        contentTextView.setText(content)
    }
}
