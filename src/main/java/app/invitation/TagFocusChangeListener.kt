/*
 * Reports a tag's text when the field loses focus. tagEnabled holds the previous focus state:
 * gaining focus triggers no report, and losing it reports and clears the flag.
 */
package app.invitation

import android.view.View
import com.normelix.gartalor.ui.invitation.RecommendTagItemView

class TagFocusChangeListener(private val tagView: RecommendTagItemView) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (tagView.tagEnabled) {
            tagView.onCompleteListener?.invoke(tagView.tagTextView.getText().toString())
        }
        tagView.tagEnabled = hasFocus
    }
}
