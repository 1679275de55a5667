package app.dialog2

import com.normelix.gartalor.dialog.CommonHintDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.continuation.q0_2

class DismissAndVerifyAction(private val dialog: CommonHintDialog) : () -> Unit {
    override fun invoke() {
        // The scope is not tied to the dialog, so dismissing right after does not cancel the
        // request.
        CoroutineScope(q0_2.b_4).launch {
            gotoVerify()
        }
        dialog.dismiss()
    }
}
