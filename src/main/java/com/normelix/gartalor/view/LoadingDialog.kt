/*
 * Wraps a transparent-styled Dialog around an animated loading view and an optional message line.
 * The init block sets the content layout before any view lookup, which lets the secondary
 * constructor and showMessage pass text through setMessage. dismissLoading stops the animation
 * before closing the dialog.
 */
package com.normelix.gartalor.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import com.normelix.gartalor.R
import com.talvetra.svgaplayer.view.MomoSVGAImageView

/**
 * Describe: 加载进度框
 */
class LoadingDialog(context: Context) : Dialog(
        context, R.style.fragment_dialog_style_transparent) {
    /**
     * Exposed as a plain field so Java callers can reach the animation view directly.
     */
    @JvmField
    val loadingView: MomoSVGAImageView

    /** Built with a message (its line hidden while empty) and whether the back key cancels it. */
    constructor(context: Context, message: String?, cancelable: Boolean) : this(context) {
        // Runs after the init block has set the content view, so the message view lookup in
        // setMessage finds it.
        setMessage(message)
        setCancelable(cancelable)
    }

    /** Shows the dialog with the given message; an empty message hides the text line. */
    fun showMessage(message: String?) {
        setMessage(message)
        // Skips calling show on a dialog that is already visible; repeated calls only replace the
        // text.
        if (!isShowing()) {
            show()
        }
    }

    private fun setMessage(message: String?) {
        val content = findViewById<TextView>(R.id.dialog_content)
        if (TextUtils.isEmpty(message)) {
            content.setVisibility(View.GONE)
        } else {
            content.setVisibility(View.VISIBLE)
            content.setText(message)
        }
    }

    fun dismissLoading() {
        // Any exception from stopping the animation or dismissing is swallowed, and nothing
        // happens when the dialog is not showing.
        runCatching {
            if (isShowing()) {
                loadingView.stopAnimCompletely()
                dismiss()
            }
        }
    }


    init {
        setContentView(R.layout.luasdk_loading_diloag_common)
        // 点击屏幕外可消失，点击系统返回按钮不可消失
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        var window: Window? = null
        if (getWindow().also({ window = it }) != null) {
            // A zero colour int is fully transparent ARGB, so only the layout's own drawing is
            // visible.
            window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        var dialog_content: TextView
        dialog_content = findViewById<TextView>(R.id.dialog_content)
        loadingView = findViewById<MomoSVGAImageView>(R.id.svgaLoading)
        if (TextUtils.isEmpty("")) {
            dialog_content.setVisibility(View.GONE)
        } else {
            dialog_content.setVisibility(View.VISIBLE)
            dialog_content.setText("")
        }
    }
}
