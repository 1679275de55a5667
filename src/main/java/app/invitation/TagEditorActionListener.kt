/*
 * When the keyboard reports action 6 (EditorInfo.IME_ACTION_DONE), passes the tag's current text
 * to onCompleteListener. It returns false so the event is not consumed.
 */
package app.invitation

import android.view.KeyEvent
import android.widget.TextView
import com.normelix.gartalor.ui.invitation.RecommendTagItemView

class TagEditorActionListener(private val view: RecommendTagItemView) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == 6) {
            view.onCompleteListener?.invoke(view.tagTextView.getText().toString())
        }
        return false
    }
}
