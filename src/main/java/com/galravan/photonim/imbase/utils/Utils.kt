package com.galravan.photonim.imbase.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import base.AppContext

/**
 * Soft keyboard and resource helpers of the chat and publish screens.
 */
object Utils {

    /**
     * Shows (show = true; the input takes focus first) or hides the soft keyboard for editText.
     * A null input is ignored.
     */
    @JvmStatic
    fun keyBoard(context: Context, editText: EditText?, show: Boolean) {
        if (editText == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            editText.requestFocus()
            imm.showSoftInput(editText, 0)
        } else {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    /** The resource id of the app drawable with the given name, or 0 when there is none. */
    @JvmStatic
    fun getDrawableByName(name: String): Int {
        val context = AppContext.getContext()
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }
}
