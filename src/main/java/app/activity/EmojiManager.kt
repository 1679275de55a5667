package app.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.Spanned
import app.dimen.EmojiImageSpan
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.bean.EmojiBean
import oaid2.OaidApplication
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import org.json.JSONArray

object EmojiManager {
    val emojis = ArrayList<EmojiBean>()

    init {
        val context = OaidApplication.app
        val content = StringBuilder()
        val assets = context.assets
        try {
            BufferedReader(InputStreamReader(assets.open("emoji.json"), "utf-8")).use { reader ->
            var line: String?

            line = reader.readLine()
            // Reading stops at the first empty line as well as at end of file, so lines after a
            // blank one are never parsed.
            while (line != null && line.isNotEmpty()) {
                content.append(line)
                line = reader.readLine()
            }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val json = content.toString()
        val emojiArr = JSONArray(json)
        val len = emojiArr.length()
        for (i in 0 until len) {
            val obj = emojiArr.getJSONObject(i)
            val text = obj.getString("text")
            val resourceName = obj.getString("resourceName")
            val smallResourceName = obj.getString("smallResourceName")
            val biggerResourceName = obj.getString("biggerResourceName")
            val emoji = EmojiBean()
            emoji.text = text
            emoji.resourceName = resourceName
            emoji.smallResourceName = smallResourceName
            emoji.biggerResourceName = biggerResourceName
            emojis.add(emoji)
        }
    }

    /**
     * Matches a bracketed token with no brackets inside and captures its inner text: in "hi
     * [smile]!" group 1 is smile.
     */
    val EMOJI_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]")

    fun getEmojiUri(type: Int, text: String): String {
        return "file:///android_asset/emoji/" + getResourceName(type, text)
    }

    fun getResourceName(type: Int, text: String?): String? {
        if (text == null || text.isEmpty()) {
            return null
        }
        // Entries keep the file's order and the first matching text wins, so a later duplicate is
        // never reached.
        for (emoji in emojis) {
            if (emoji.text == text) {
                // Type 20 and any unlisted type give resourceName, 40 gives smallResourceName, 150
                // gives biggerResourceName.
                return when (type) {
                    20 -> emoji.resourceName
                    40 -> emoji.smallResourceName
                    150 -> emoji.biggerResourceName
                    else -> emoji.resourceName
                }
            }
        }
        return null
    }

    fun setEmojiSpan(path: String, emojiSize: Int, editText: AtEmojiEditTextView, start: Int, end: Int) {
        val editable = editText.text ?: return
        // Both ends are clamped to 0..length: with length 5, start 3 and end 9, the span covers 3
        // to 5.
        val spanStart = Math.max(0, Math.min(start, editable.length))
        val spanEnd = Math.max(0, Math.min(end, editable.length))
        editable.setSpan(EmojiImageSpan(OaidApplication.app, path, emojiSize, emojiSize), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The cursor moves to the span's end only when the selection lies strictly inside the
        // requested range.
        if (editText.selectionStart > start && editText.selectionEnd < end) {
            editText.setSelection(spanEnd)
        }
    }

    fun scaleBitmap(origin: Bitmap, newWidth: Int): Bitmap {
        val height = origin.height
        val width = origin.width
        // One factor scales both axes, keeping the aspect ratio: a 200x300 bitmap with newWidth
        // 100 gets 0.5 and becomes 100x150.
        val scaleWidth = newWidth.toFloat() / width
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleWidth)// 使用后乘
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        // Origin is recycled only when a new bitmap was made, so callers must use the returned one
        // afterwards.
        if (newBM !== origin) origin.recycle()
        return newBM
    }
}
