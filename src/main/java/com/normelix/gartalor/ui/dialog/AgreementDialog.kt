/*
 * A bottom sheet that asks the user to accept two agreements before going on, with a subtitle
 * whose spans come from buildClickableSpans and link each bracketed title to its page. The
 * positive button runs dismissCallback and then closes the sheet, while the negative one closes it
 * and finishes the host activity.
 */
package com.normelix.gartalor.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.color.buildClickableSpans
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R

class AgreementDialog constructor(val activity: Activity) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    lateinit var subTitleView: TextView

    var dismissCallback: (() -> Unit)? = null

    init {
        setContentView(View.inflate(activity, R.layout.dialog_agreement, null).apply {
            findViewById<TextView>(R.id.positiveBtn).setOnClickListener {
                // The callback runs before dismiss(), so it sees the sheet still showing; with no
                // callback set, the button only closes it.
                dismissCallback?.invoke()
                dismiss()
            }

            findViewById<TextView>(R.id.negativeBtn).setOnClickListener {
                dismiss()
                // Declining ends the host screen rather than leaving it usable without consent.
                activity.finish()
            }

            subTitleView = findViewById(R.id.sub_title)
            // A highlight colour of 0 is fully transparent, so a tapped link gets no tinted
            // background.
            subTitleView.highlightColor = DEFAULT_VALUE
            // Clickable spans only receive taps when the TextView has this movement method.
            subTitleView.movementMethod = LinkMovementMethod.getInstance()

            subTitleView.text = buildClickableSpans(activity, Color.parseColor("#4690FF"), false, "为了更好的保障您的合法权益，请您阅读并同意以下协议《用户协议》 《隐私政策》",
                null, "《用户协议》", "https://legal.example/agreement.html",
                "《隐私政策》", "https://legal.example/privacy.html")
        })
        // Only the two buttons close the sheet: Back, a swipe down or a tap outside would leave
        // the screen usable without an answer.
        setCancelable(false)

    }

    /**
     * subTitleView is assigned in init, so this is safe to call once the sheet is built. The new
     * text should carry its own spans for links to work.
     */
    fun setSubTitle(subTitle: SpannableStringBuilder){
        subTitleView.text = subTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
