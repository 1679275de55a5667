/*
 * Click action that dismisses the CommonHintDialog it was built with.
 */
package app.setting

import com.normelix.gartalor.dialog.CommonHintDialog

internal class DialogDismisser(
    private val dialog: CommonHintDialog
) : () -> Unit {
    override fun invoke() { dialog.dismiss() }
}
