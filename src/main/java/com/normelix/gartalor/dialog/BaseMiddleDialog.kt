/*
 * Base for centered dialogs whose content comes from a ViewBinding supplied by a subclass. The
 * window is made transparent and centered, and its height follows the content, before the
 * binding's root becomes the content view.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.media.b
import androidx.viewbinding.ViewBinding

abstract class BaseMiddleDialog<VB : ViewBinding>(
    val activity: Activity
) : AppCompatDialog(activity,DEFAULT_THEME) {

    companion object{
        private const val DEFAULT_THEME = 0
    }

    /**
     * Assigned only inside onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    abstract fun createViewBinding(): VB

    /**
     * Final, so subclasses provide content only through createViewBinding, which runs once per
     * onCreate after the window is set up.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.width = b.R()
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        viewBinding = createViewBinding()
        setContentView(viewBinding.root)

    }
}
