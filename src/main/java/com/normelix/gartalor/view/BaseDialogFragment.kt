/*
 * Dialog base that inflates its content through the subclass's createViewBinding, stores the
 * result in viewBinding, and then calls initView once the view exists. Both of these lifecycle
 * steps are final, so that order holds, and viewBinding cannot be read before onCreateView. Every
 * onStart stretches the window to full screen over a transparent background.
 */
package com.normelix.gartalor.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.normelix.gartalor.R

import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var viewBinding: VB

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = createViewBinding(inflater, container)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initView()

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style
    }
}
