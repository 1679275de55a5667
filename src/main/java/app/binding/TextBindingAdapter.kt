package app.binding

import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import app.color.EmojiTextUtils2
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData

/**
 * The text binding adapters the generated bindings call: plain text, and a feed's title and
 * content with its mentions and emoji.
 */
object TextBindingAdapter {
    /** Sets the text unless the view already shows the same characters (keeps selection and spans). */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        TextViewBindingAdapter.setText(view, text)
    }

    /**
     * A non-blank title goes on its own line above the content; mentions of the ats users and emoji
     * are turned into spans over the whole text.
     */
    @JvmStatic
    fun bindFeedContent(view: EmojiTextView, title: String?, content: String?, ats: List<BasicUserNickData>?) {
        val text = if (title.isNullOrBlank()) content.orEmpty() else title + "\n" + content.orEmpty()
        EmojiTextUtils2.setEmojiText(view, text, ats)
    }
}
