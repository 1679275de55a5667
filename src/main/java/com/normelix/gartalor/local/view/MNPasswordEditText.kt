package com.normelix.gartalor.local.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Fixed-length code/password field (stand-in for the boxed input widget, drawn as a plain edit
 * text). Input stops at [maxLength] characters; listeners hear the text on every change, and the
 * password listener also whether all characters have been typed.
 */
class MNPasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun interface OnPasswordChangeListener {
        fun onPasswordChange(text: String?, isComplete: Boolean)
    }

    private var maxLength = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6) ?: 6
    private var textChangeListener: ((String?) -> Unit)? = null
    private var passwordChangeListener: OnPasswordChangeListener? = null

    init {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()
                textChangeListener?.invoke(text)
                passwordChangeListener?.onPasswordChange(text, (text?.length ?: 0) == maxLength)
            }
        })
    }

    fun setOnTextChangeListener(listener: (String?) -> Unit) {
        textChangeListener = listener
    }

    fun setOnPasswordChangeListener(listener: OnPasswordChangeListener) {
        passwordChangeListener = listener
    }
}
