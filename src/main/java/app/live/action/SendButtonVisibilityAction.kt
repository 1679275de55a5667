/*
 * Shows the host pop view's send button only when the edited text contains something other than
 * whitespace, and hides it otherwise.
 */
package app.live.action

import android.text.Editable
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent

// SendButtonVisibilityAction: Function1 that toggles send button visibility.
internal class SendButtonVisibilityAction(private val host: LiveRoomMessageManager) :
    (Editable?) -> Unit {
    override fun invoke(edit: Editable?) {
        val popView = host.commentPopView ?: return
        val view = popView.sendButton
        // For example, "  " trims to "" and hides the button, while " hi" shows it.
        val visible = edit.toString().trim() != ""
        val visibility = if (visible) View.VISIBLE else View.GONE
        view.visibility = visibility
        VdsAgent.onSetViewVisibility(view, visibility)
    }
}
