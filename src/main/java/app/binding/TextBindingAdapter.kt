package app.binding

import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import titletext.TitleContentAdapter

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

    /** A feed's title and content with the mentions of the ats users, as TitleContentAdapter shows them. */
    @JvmStatic
    fun bindFeedContent(view: EmojiTextView, title: String?, content: String?, ats: List<BasicUserNickData>?) {
        TitleContentAdapter.setTitleContent(view, title, content, ats)
    }
}
