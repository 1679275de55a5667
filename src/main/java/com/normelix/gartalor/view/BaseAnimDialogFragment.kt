/*
 * The same dialog base, but with the half-dialog theme in place of the default one.
 */
package com.normelix.gartalor.view

import com.normelix.gartalor.R

import androidx.viewbinding.ViewBinding

abstract class BaseAnimDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style_HalfDialog
    }
}
