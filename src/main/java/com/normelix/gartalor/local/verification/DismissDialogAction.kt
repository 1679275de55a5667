/*
 * Exposes a CommonHintDialog as a no-argument function that dismisses it.
 */
package com.normelix.gartalor.local.verification

import com.normelix.gartalor.dialog.CommonHintDialog

class DismissDialogAction(val dialog: CommonHintDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
