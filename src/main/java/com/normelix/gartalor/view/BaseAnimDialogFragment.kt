package com.normelix.gartalor.view

import com.normelix.gartalor.R

import e4.a

/**
 * Differs from BaseDialogFragment only in the half-dialog theme.
 */
abstract class BaseAnimDialogFragment<VB : a> : BaseDialogFragment<VB>() {

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style_HalfDialog
    }
}
