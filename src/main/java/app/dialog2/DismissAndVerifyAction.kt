/*
 * Negative-button action of the verification-failed dialog: it starts gotoVerify on the IO
 * dispatcher in a fresh scope and dismisses the dialog without waiting for the request.
 */
package app.dialog2

import com.normelix.gartalor.dialog.CommonHintDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DismissAndVerifyAction(private val dialog: CommonHintDialog) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            gotoVerify()
        }
        dialog.dismiss()
    }
}
