/*
 * Keeps a tag editor's counter and hint in step with its text: the counter shows the length out of
 * 10, and the hint shows only while the text is empty.
 */
package app.invitation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.invitation.RecommendTagItemView

class TagTextWatcher(private val view: RecommendTagItemView) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(editable: Editable?) {
        // Example: "abc" shows "3/10" and hides the hint.
        view.textCountView.setText("${editable.toString().length}/10")
        val visibility = if (editable.isNullOrEmpty()) View.VISIBLE else View.GONE
        view.hintTextView.setVisibility(visibility)
        VdsAgent.onSetViewVisibility(view.hintTextView, visibility)
    }
}
