/*
 * Tracks @-mentions while text is edited in an AtEmojiEditTextView. onTextChanged compares each
 * change with the stored cursorPos, keeps atStart at the '@' of the query being typed, and sends
 * the text after it to AtSearchUserView. It then rebuilds the mention color spans through
 * clearMentionSpans, which also rebuilds selectedUserInfo (user id to nick) and excludeRangeList;
 * the emoji pass at the end of onTextChanged reads excludeRangeList. replaceWithMention swaps the
 * typed query for "@nick " while suppressChange is set, so a change delivered during that edit
 * only refreshes cursorPos.
 */
package app.mention2

import analytics.Analytics
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.AtSearchUserView
import com.normelix.gartalor.view.EmojiTextView
import app.activity.EmojiManager
import app.color.FlagHolder
import helper.AtHelper
import app.dimen.EmojiImageSpan
import java.util.regex.Pattern
import kotlin.math.min

data class PublishWithAtDetectTextWatcher(
    override var selectedUserInfo: HashMap<String?, String>? = hashMapOf(),
    override var from: String = "",
    override var atSearchUserView: AtSearchUserView? = null,
    override var withEmoji: Boolean = false
) : AtHelper {

    private var editText: EditText? = null
    /**
     * True while replaceWithMention edits the text. onTextChanged then only records the cursor and
     * clears the flag.
     */
    private var suppressChange = false

    /**
     * Holds the selection start after the last handled change. replaceWithMention refuses to
     * insert unless the selection still equals it.
     */
    override var cursorPos: Int = 0
    override var spanColor: Int = 0
    override var isComposing: Boolean = false
    /**
     * Index of the '@' that opened the current query, or -1 when no query is active.
     */
    var atStart: Int = -1

    // Mention ranges that the emoji matcher must skip
    val excludeRangeList = ArrayList<EmojiTextView.ExcludeRange>()

    /**
     * Returns a new instance with default values, carrying over none of this instance's state.
     */
    override fun copy(): PublishWithAtDetectTextWatcher = PublishWithAtDetectTextWatcher()
    override fun replaceWithMention(name: String, id: String) {
        val et = editText ?: run {
            atStart = -1; return
        }
        val text = et.text
        val end = et.selectionStart
        if (end <= 0) {
            atStart = -1; return
        }
        // If the cursor has moved since the last handled change, atStart..end may no longer be the
        // typed query.
        if (end != cursorPos) {
            atStart = -1; return
        }

        if (name.length > 0) {
            suppressChange = true
            val rawNick = name.replace(" ", "")
            if (atStart in 0..text.length && end <= text.length && atStart <= end) {
                selectedUserInfo!!.put(id, rawNick)
                val insert = "@$rawNick "
                // suppressChange is already true here, so an onTextChanged call delivered during
                // this replace skips all mention handling.
                text.replace(atStart, end, insert)
                text.setSpan(
                    ForegroundColorSpan(AtHelper.ColorHolder.atColor),
                    atStart,
                    atStart + insert.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A nick is appended on every insertion, so the same nick can appear more than
                // once until clearMentionSpans prunes it.
                MentionCache.pendingNicks.add(rawNick)
            }
            suppressChange = false
        }
        // This also runs for an empty name, so every return path leaves atStart at -1.
        atStart = -1
    }

    override fun onTextChanged(
        editor: AtEmojiEditTextView,
        s: CharSequence,
        index: Int,
        textCountBeforeCursor: Int,
        textCountAfterCursor: Int
    ) {
        // 如果 suppressChange 为 true，说明当前改变是由 replaceWithMention() 触发，不处理，重置标志后返回
        if (suppressChange) {
            s.toString()
            // 保存 cursorPos
            cursorPos = editor.getSelectionStart()
            suppressChange = false
            return
        }
        editText = editor
        val editable = editor.text ?: return
        val nowEnd = editor.getSelectionStart()

        // True when the cursor moved by exactly the net length of this change. Example: cursorPos
        // 5 and one typed character (before 0, after 1) with the selection now at 6 gives true. A
        // selection jump gives false and closes the search unless an IME composition is active.
        val single =
            (textCountAfterCursor >= textCountBeforeCursor && cursorPos + textCountAfterCursor - textCountBeforeCursor == nowEnd) ||
                    (textCountBeforeCursor > textCountAfterCursor && cursorPos - textCountBeforeCursor + textCountAfterCursor == nowEnd)
        if (!single && !isComposing) {
            atSearchUserView?.setResultVisible(false)
            atStart = -1
        }
        cursorPos = nowEnd

        if (textCountAfterCursor >= textCountBeforeCursor) {
            val pos = nowEnd
            if (atSearchUserView != null) {
                val editText = editable
                // Holds only the newly inserted text. A query starts only when this is exactly
                // "@".
                val txt = s.toString().substring(index, index + textCountAfterCursor)
                // 1. 触发 @
                if (isAtTrigger(txt)) {

                    // Both branches send the same event. When the '@' lands at the saved cursor
                    // position, that saved position is also cleared.
                    if (AtEmojiEditTextView.savedCursorPosition == index) {
                        Analytics.track(
                            "click_at",
                            mapOf(Pair("at_position", from))
                        )
                        AtEmojiEditTextView.savedCursorPosition = -1
                    } else {
                        Analytics.track(
                            "click_at",
                            mapOf(Pair("at_position", from))
                        )
                    }
                    atSearchUserView?.resetSearch()
                    atStart = index
                } else {
                    // 2. 输入空格
                    val hasSpace = txt != "" && txt.contains(' ')
                    if (hasSpace) {
                        // Space handling applies only when the inserted text ends the whole text.
                        // A space typed in the middle closes the search.
                        if (s.length == index + textCountAfterCursor) {
                            if (atStart < 0) {
                                atSearchUserView?.setResultVisible(false)
                                atStart = -1
                            } else {
                                // curNick is the text between the '@' and the first inserted
                                // space. Example: s "hi @Ann " with atStart 3, index 7 and txt " "
                                // gives posIdx 0 and curNick "Ann".
                                val posIdx = txt.indexOf(' ')
                                if (atStart + 1 in 0..s.length && atStart + 1 <= index + posIdx && index + posIdx <= s.length) {
                                    val curNick =
                                        s.toString().substring(atStart + 1, index + posIdx)
                                    // 全匹配（profiles 包含且 nick 完全等于 curNick）
                                    if (MentionCache.profiles?.containsKey(curNick) == true) {
                                        // This span excludes the space. The clearMentionSpans call
                                        // at the end of this branch replaces it with a span that
                                        // includes the space.
                                        editText.setSpan(
                                            ForegroundColorSpan(AtHelper.ColorHolder.atColor),
                                            atStart,
                                            index + posIdx,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )


                                        // 把 id -> nick（非规范）放进 selectedUserInfo
                                        val profile = MentionCache.profiles!![curNick]

                                        selectedUserInfo?.put(profile?.userId, curNick)

                                        atSearchUserView?.setResultVisible(false)
                                        atStart = -1
                                    } else {
                                        // 3. 部分匹配：仅联想，不插入空格
                                        val searchView = atSearchUserView
                                        if (searchView != null) {
                                            // The search view gets curNick together with handlers
                                            // built from this watcher, the editable, posIdx and
                                            // index.
                                            val ins = MentionSpanHandler(this, editText, curNick, posIdx, index)
                                            searchView.bindSearch(curNick, ClearStateAction(this), ins)
                                        }
                                    }
                                }
                            }
                        } else {
                            atSearchUserView?.setResultVisible(false)
                            atStart = -1
                        }

                    } else {
                        // 4. 普通搜索
                        if (atStart >= 0 && atStart + 1 <= s.length && pos >= atStart + 1 && pos <= s.length) {
                            val curNick = s.toString().substring(atStart + 1, pos)
                            // A query longer than 24 characters ends the mention attempt, matching
                            // the length limit in clearMentionSpans.
                            if (curNick.length <= 24) {
                                atSearchUserView?.search(curNick, true)
                            } else {
                                atStart = -1
                                atSearchUserView?.setResultVisible(false)
                            }
                        }
                    }
                }
                // Rebuild mention highlights from the current text
                clearMentionSpans(editText, s)
            }
        } else {
            val pos = nowEnd
            if (atSearchUserView != null) {
                if (s.length == 0) {
                    atStart = -1
                    atSearchUserView?.setResultVisible(false)
                } else if (isComposing) {
                    clearMentionSpans(editable, s)
                } else {
                    val editText = editable
                    if (atStart >= 0) {
                        // The deletion started at the '@' itself, so the query is gone.
                        if (atStart == index) {
                            atStart = -1
                            atSearchUserView?.setResultVisible(false)
                        } else if (atStart + 1 <= s.length && pos <= s.length && atStart + 1 <= pos) {
                            val curNick = s.toString().substring(atStart + 1, pos)
                            if (curNick.length <= 24) {
                                atSearchUserView?.search(curNick, true)
                            }
                        }
                    } else {
                        // Rebuild mention highlights from the current text
                        clearMentionSpans(editText, s)
                        // With no active query, deleting back to an '@' reopens one. Example:
                        // deleting "b" at index 2 in "a@b" leaves "a@" with the cursor at 2, atIdx
                        // 1 and last char '@', so atStart becomes 1.
                        val prevSub = s.toString().substring(0, index)
                        val atIdx = prevSub.lastIndexOf('@')
                        if (pos >= 1 && pos <= s.length) {
                            val lastChar = s.toString().substring(pos - 1, pos)
                            if (atIdx >= 0 && lastChar == "@") {
                                atSearchUserView?.resetSearch()
                                atStart = pos - 1
                            }
                        }
                    }
                }
            }
        }

        // The emoji pass runs after mention handling and uses excludeRangeList as left by the
        // latest clearMentionSpans call.
        if (withEmoji) {
            val emojis = EmojiManager.emojis
            val spanColor = spanColor
            val excludeRanges = excludeRangeList
            val spannable: Spanned = editor.text ?: return

            if (s.length != 0) {
                val matcher = EmojiManager.EMOJI_PATTERN.matcher(s)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // 1. 跳过排除区间
                    if (excludeRanges.any { start > it.start && start < it.end }) continue

                    val key = matcher.group(1)
                    val assetName = EmojiManager.getResourceName(40, key)
                    if (assetName.isNullOrEmpty()) continue
                    val assetPath = "emoji/$assetName"

                    // 2. 检查该区间是否已存在正确的 EmojiImageSpan
                    val existingSpans = spannable
                        .getSpans(start, end, EmojiImageSpan::class.java)

                    if (existingSpans.isNullOrEmpty()) {
                        /**
                         * 第一次渲染，直接插入新的 EmojiImageSpan
                         */
                        EmojiManager.setEmojiSpan(assetPath, spanColor, editor, start, end)
                    } else {
                        //  已有至少一个 EmojiImageSpan，检查是否“正确”
                        for (span in existingSpans) {
                            val spanStart = spannable.getSpanStart(span)
                            val spanEnd = spannable.getSpanEnd(span)
                            val spanAsset = span.assetPath
                            val isCorrect = (
                                start == spanStart &&
                                    end == spanEnd &&
                                    assetPath == spanAsset
                                )
                            // setEmojiSpan runs once for each existing span that does not cover
                            // exactly start..end with the same asset, so several mismatched spans
                            // lead to several calls.
                            if (!isCorrect) {
                                EmojiManager.setEmojiSpan(assetPath, spanColor, editor, start, end)
                            }
                        }
                    }
                }
            }
        }
        s.toString()
        suppressChange = false
    }

    fun hideSearchResult() {
        atSearchUserView?.setResultVisible(false)
    }

    fun clearMentionSpans(editText: Editable, s: CharSequence) {
        // 1. Safely retrieve existing spans up to the text length
        val spans = editText.getSpans(0, min(s.length, editText.length), ForegroundColorSpan::class.java)
        for (span in spans) {
            // An IndexOutOfBoundsException for one span is swallowed, which leaves that span in
            // place and continues with the next.
            try {
                val spanStart = editText.getSpanStart(span)
                val spanEnd = editText.getSpanEnd(span)
                val textLen = editText.length
                if (spanStart < 0 || spanStart >= textLen) {
                    // Invalid bounds, skip or handle accordingly
                } else if (spanEnd < 0 || spanEnd > textLen) {
                    // Invalid end bounds, skip or handle accordingly
                } else {
                    // 4. Finally, remove the span
                    editText.removeSpan(span)
                }
            } catch (e: IndexOutOfBoundsException) {
                e.message
            }
        }
        //Clear Dirty Data
        FlagHolder.checkFlagAlt()
        // Both are cleared before the rescan, so only mentions still present in the text remain
        // afterwards.
        selectedUserInfo?.clear()
        excludeRangeList.clear()
        // 2) 【用 Regex 重新扫描 s 里的所有 “@xxx ” 片段】（xxx 必须是 data.profiles 里的 key）：
        //    对匹配到的每个位置重新设置 Span
        val pattern = Pattern.compile("@([^ @]+)[ ]")
        val matcher = pattern.matcher(s)
        var matched = false
        while (matcher.find()) {
            val curNick = matcher.group(1)
            if (curNick != null && curNick.isNotEmpty() && curNick.length <= 24) {
                if (MentionCache.profiles?.containsKey(curNick) == true) {
                    editText.setSpan(
                        ForegroundColorSpan(AtHelper.ColorHolder.atColor),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (withEmoji) {
                        val rangeStart = matcher.start()
                        val rangeEnd = matcher.end()
                        excludeRangeList.add(
                            EmojiTextView.ExcludeRange(rangeStart, rangeEnd)
                        )
                    }

                    // 同理，把这些 “id -> nick” 保存到 selectedUserInfo
                    val profile = MentionCache.profiles!![curNick]
                    // A user mentioned several times keeps one entry, keyed by userId.
                    selectedUserInfo?.put(profile?.userId, curNick)
                    matched = true
                }
            }
        }

        // Drops pending nicks that are no longer a value in selectedUserInfo; empty
        // nicks are always dropped. This runs only when at least one known mention is
        // matched, after all mentions have been scanned.
        if (matched) {
            // Nicks are collected first and removed afterwards, because removing from pendingNicks
            // while iterating it throws ConcurrentModificationException.
            val nickToRemove: MutableList<String> = ArrayList()
            for (n in MentionCache.pendingNicks) {
                var stillExistsInFinal = false
                if (TextUtils.isEmpty(n)) {
                    stillExistsInFinal = false
                } else {
                    for (keyOfFinal in selectedUserInfo!!.keys) {
                        if (n == selectedUserInfo!!.get(keyOfFinal)) {
                            stillExistsInFinal = true
                        }
                    }
                }
                if (!stillExistsInFinal) {
                    nickToRemove.add(n)
                }
            }
            // remove drops only the first occurrence, but a nick listed twice was also collected
            // twice, so every copy goes.
            for (n in nickToRemove) {
                MentionCache.pendingNicks.remove(n)
            }
        }
    }

    override fun isAtTrigger(txt: String?): Boolean = txt == "@"
}
