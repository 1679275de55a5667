/*
 * Loading dialog set up from its Builder. onCreate reads the builder to choose the window dim, the
 * text, the container size and whether the dialog can be cancelled. The Lottie animation plays in
 * show and is cancelled in dismiss. Builder fields must be set before onCreate runs.
 */
package com.normelix.gartalor.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R
import com.talvetra.momo.android.view.RoundCornerLinearLayout

import app.dimen.UiUtils

class CommonLoadingDialog(context: Context, builder: Builder) :
    Dialog(context, R.style.CustomProgressDialog) {
    private val builder: Builder? = builder
    private var animContainer: RoundCornerLinearLayout? = null
    private var loadingView: LottieAnimationView? = null
    private var loadingText: TextView? = null

    class Builder(val context: Context) {
        var text: String = ""
        var showText = false
        var cancelable = false
        var dimBackground = false

        fun build(): CommonLoadingDialog = CommonLoadingDialog(context, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_loading_dialog)

        animContainer = findViewById(R.id.anim_container)
        loadingView = findViewById(R.id.loading_view)
        loadingText = findViewById(R.id.loading_text)

        val dialogWindow = window
        // When dimBackground is true, the dim amount becomes 0 and FLAG_DIM_BEHIND is cleared, so
        // nothing behind the dialog is darkened. When it is false, the theme's dim stays.
        if (dialogWindow != null && builder != null && builder.dimBackground) {
            val lp = dialogWindow.attributes
            lp?.dimAmount = 0f
            dialogWindow.attributes = lp
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        loadingText?.run {
            visibility = if (builder != null && builder.showText) View.VISIBLE else View.GONE
        }
        val animLayoutParam = animContainer?.layoutParams
        // With text, the container grows to 85x88 dp to fit the label; without text it stays 64x64
        // dp.
        if (builder != null && builder.showText) {
            animLayoutParam?.width = UiUtils.dpToPx(85)
            animLayoutParam?.height = UiUtils.dpToPx(88)
            loadingText?.text = builder.text
        } else {
            animLayoutParam?.width = UiUtils.dpToPx(64)
            animLayoutParam?.height = UiUtils.dpToPx(64)
        }
        // Reassigned so that the container picks up the new size.
        animContainer?.layoutParams = animLayoutParam
        loadingView?.setAnimation("setting_clean_loading.json")
        builder?.run {
            setCancelable(cancelable)
        }
    }

    override fun dismiss() {
        loadingView?.cancelAnimation()
        super.dismiss()
    }

    override fun show() {
        super.show()
        // Plays after super.show(), which runs onCreate on the first show, so the animation set
        // there is already loaded.
        loadingView?.playAnimation()
    }
}
