package com.normelix.gartalor

import com.normelix.gartalor.dialog.CommonHintDialog

/**
 * close hint dialog
 */
class DismissHintDialogAction(val dialog: CommonHintDialog) : () -> Unit by dialog::dismiss
