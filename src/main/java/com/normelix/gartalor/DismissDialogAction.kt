/*
 * Exposes a hint dialog's dismiss as a no-argument function object.
 */
package com.normelix.gartalor

import com.normelix.gartalor.dialog.CommonHintDialog

class DismissDialogAction(val dialog: CommonHintDialog) : () -> Unit by dialog::dismiss
