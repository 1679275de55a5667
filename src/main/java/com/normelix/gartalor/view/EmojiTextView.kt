/*
 * A TextView that replaces bracketed tokens such as "[smile]" with emoji image spans, and that can
 * also truncate with an ellipsis or add paragraph spacing. applyEmojiSpans sets the text as
 * spannable and puts spans onto the view's own buffer. setOriginalText measures with a
 * StaticLayout built from the current measured width, so it only gives a useful result after the
 * view has been measured. setParagraphSpacing rewrites newline runs and inserts spacer spans, then
 * passes the result through applyEmojiSpans, so emoji spans are added after the spacing.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.dimen.EmojiImageSpan
import app.activity.EmojiManager
import com.ralrarix.mln.kit.wrapper_fundamental.R
import oaid2.OaidApplication
import ui.drawable.WeakDrawableSpan
import java.util.regex.Pattern

/**
 * Appcompac emoji textview
 */
class EmojiTextView(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    /**
     * This single ellipsis character is what setOriginalText appends to truncated text.
     */
    val ELLIPSIS_STRING = "\u2026"

    //emoji size
    private var emojiSize: Int = 0

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.EmojiTextView, 0, 0)) {
            // A size of 0 (the default) turns off emoji replacement in applyEmojiSpans.
            emojiSize = getDimensionPixelSize(R.styleable.EmojiTextView_emojiSize, 0)
            recycle()
        }
    }

    private fun createLayout(richText: SpannableStringBuilder): StaticLayout {
        // This is the content width; it is clamped to 0 when the view is not yet measured and the
        // padding makes it negative.
        val width = measuredWidth - paddingLeft - paddingRight
        @Suppress("DEPRECATION")
        return StaticLayout(
            richText, paint, if (width < 0) 0 else width, Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier, lineSpacingExtra, false
        )
    }

    /**
     * The range is half-open: start is included and end is excluded.
     */
    @Keep
    data class ExcludeRange(var start: Int = 0, var end: Int = 0)

    fun applyEmojiSpans(sequence: CharSequence?, excludes: List<ExcludeRange>) {
        if (sequence == null) return
        val spannableStr = if (sequence is Spannable) sequence else SpannableString(sequence)
        /**
         * Setting the text as SPANNABLE and then reading text back gives the view's own spannable
         * buffer, so spans set on sb appear on screen.
         */
        setText(spannableStr, TextView.BufferType.SPANNABLE)
        val sb = text
        if (sb.isEmpty() || emojiSize == 0 || sb !is Spannable) return
        /**
         * The pattern matches a bracket, one or more non-bracket characters, then a closing
         * bracket; for "a[smile]b" the match is start 1, end 8 and group "smile".
         */
        val m = Pattern.compile("\\[([^\\[\\]]+)\\]").matcher(sb)
        while (m.find()) {
            val start = m.start()
            val end = m.end()
            // A match is skipped if it starts inside a range, including exactly at the range
            // start.
            if (excludes.any { start >= it.start && start < it.end }) continue
            val key = m.group(1)
            // A key with no resource name (null) stays as plain text; otherwise the span covers
            // the whole match, brackets included.
            EmojiManager.getResourceName(150, key)?.let { asset ->
                val span = EmojiImageSpan(
                    OaidApplication.app, "emoji/$asset", emojiSize, emojiSize
                )
                sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun setOriginalText(originalText: CharSequence) {
        var faultTolerantText = SpannableStringBuilder()

        //比对原始字符
        val originalTextBuilder = SpannableStringBuilder(originalText)
        val defaultTextBuilder = SpannableStringBuilder(originalText)
        var isOverMaxLine = false
        // A getMaxLines value of -1 means no line limit is set, so no measuring is done.
        if (maxLines != -1) {
            var layout = createLayout(originalTextBuilder)

            isOverMaxLine = layout.lineCount > maxLines
            if (isOverMaxLine) {
                // This is the character offset just after the last line allowed; with maxLines 2
                // it is the end of line index 1.
                val maxLineTextEndIndex = layout.getLineEnd(maxLines - 1)
                faultTolerantText = if (originalText.length <= maxLineTextEndIndex) {
                    SpannableStringBuilder(originalText)
                } else {
                    SpannableStringBuilder(originalText.subSequence(0, maxLineTextEndIndex))
                }

                val faultTolerantAppendEllipsisTextBuilder = SpannableStringBuilder(faultTolerantText).append(ELLIPSIS_STRING)
                layout = createLayout(faultTolerantAppendEllipsisTextBuilder)

                // One character is dropped from the end on each pass and the text is laid out
                // again with the ellipsis, until it fits or becomes empty; each pass builds a full
                // StaticLayout.
                while (layout.lineCount > maxLines) {
                    val lastCharIndex = faultTolerantText.length - 1
                    if (lastCharIndex == -1) break
                    faultTolerantText = if (originalText.length <= lastCharIndex) {
                        SpannableStringBuilder(originalText)
                    } else {
                        SpannableStringBuilder(originalText.subSequence(0, lastCharIndex))
                    }
                    val appendEllipsisTextBuilder = SpannableStringBuilder(faultTolerantText).append(ELLIPSIS_STRING)
                    layout = createLayout(appendEllipsisTextBuilder)
                }
                val currentFindEndIndex = faultTolerantText.length

                if (currentFindEndIndex >= 0 && originalText.length > currentFindEndIndex) {
                    faultTolerantText = SpannableStringBuilder(originalText.subSequence(0, currentFindEndIndex))
                }
                // The ellipsis is added only once, after the final cut; spans carried by
                // originalText survive subSequence and the builder copy.
                faultTolerantText.append(ELLIPSIS_STRING)
            }
        }
        if (isOverMaxLine) {
            setText(faultTolerantText)
        } else {
            setText(defaultTextBuilder)
        }
    }

    /**
     * 设置段落间距
     *
     * @param paraSpacing 段落间距
     */
    fun setParagraphSpacing(paraSpacing: Int) {
        // Text without a newline is left untouched.
        if (!text.contains("\n")) return

        //文字内容
        val str = text
        //换行符正则
        val regex = "\n+"
        //替换换行符后的内容
        val newStr = Pattern.compile(regex).matcher(str).replaceAll("\n\r")
        //找出换行符位置列表
        val lineIndexList = ArrayList<Int>()
        // After each newline run is replaced with "\n\r", "a\n\nb\nc" becomes "a\n\rb\n\rc" and
        // the pair positions are 1 and 4; the search moves on by 2 to skip each pair.
        var index = newStr.indexOf("\n\r", 0)
        lineIndexList.add(index)
        while (index != -1) {
            index = newStr.indexOf("\n\r", index + 2)
            if (index != -1) {
                lineIndexList.add(index)
            }
        }
        //添加段前距（其实是改变上一段最后一行的行间距，使其达到如同段前距的效果）
        val mLineSpacingExtra = (lineHeight - lineSpacingExtra)
        val spannableStr = SpannableStringBuilder(newStr)

        // 获取 Drawable 对象
        val drawable = ContextCompat.getDrawable(context, R.drawable.empty)
        drawable?.setBounds(0, 0, 1, (mLineSpacingExtra + paraSpacing).toInt())

        //根据找出的位置设置行间距
        for (i in lineIndexList) {
            val span = WeakDrawableSpan(drawable)
            // The span covers the "\r" at i + 1, so that character is drawn as the tall spacer and
            // the line before the next paragraph is stretched.
            spannableStr.setSpan(span, i + 1, i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The spaced text becomes the view's new text, with emoji spans and no excluded ranges.
        applyEmojiSpans(spannableStr, emptyList())
    }

    companion object {
        /**
         * Callable as a static method from Java; it applies emoji spans with no excluded ranges.
         */
        @JvmStatic
        fun setEmojiText(textView: EmojiTextView, text: CharSequence?) {
            textView.applyEmojiSpans(text, emptyList())
        }
    }
}
