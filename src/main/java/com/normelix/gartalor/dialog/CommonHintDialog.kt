/*
 * Shows a centered hint dialog with a title, a body, and positive and negative buttons, all
 * inflated from one layout in init. Callers set texts and listeners through the setters after
 * construction. onCreate then makes the window transparent and centered, as wide as the dialog
 * width and as tall as its content. The negative button already has a ViewClickRouter listener
 * from init, which setNegativeClickListener replaces.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.click.ActionClickListener3
import app.click.SwitchClickListener
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.ralrarix.mln.kit.wrapper_fundamental.R
import screen.ScreenUtils

/**
 * A theme id of 0 lets AppCompatDialog resolve the dialog theme from the activity's theme.
 */
class CommonHintDialog(activity: Activity) : AppCompatDialog(activity, DEFAULT_VALUE) {

    val titleView: TextView?
    private val contentView: TextView?
    val positiveView: TextView?
    val positiveContainer: FrameLayout?
    val negativeView: TextView?
    val contentLayout: ViewGroup?
    var autoDismiss = true
    /**
     * Besides setting the text, this shows the content layout; a null content becomes an empty
     * string.
     */
    fun setContent(content: CharSequence?) {
        contentLayout?.visibility = View.VISIBLE
        contentView?.text = content ?: ""
    }

    /**
     * The lambda is not set directly but wrapped, together with this dialog, in a
     * SwitchClickListener.
     */
    fun setPositiveClickListener(listener: () -> Unit) {
        positiveView?.setOnClickListener(
            SwitchClickListener(
                0,
                listener,
                this
            )
        )
    }

    fun setPositiveText(text: String?) {
        positiveView?.text = text ?: ""
    }

    /**
     * Passing the current typeface keeps its font family and only adds the bold style.
     */
    fun highlightPositive() {
        // The positive text is drawn bold, marking it as the suggested choice.
        positiveView?.setTypeface(positiveView.typeface, Typeface.BOLD)
    }

    fun setContentCenter() {
        contentView?.gravity = Gravity.CENTER
    }

    fun setNegativeClickListener(listener: () -> Unit) {
        negativeView?.setOnClickListener(ActionClickListener3(0, listener, this))
    }

    fun setNegativeVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        negativeView?.visibility = visibility
    }

    fun setNegativeText(text: String?) {
        negativeView?.text = text ?: ""
    }

    fun setTitle(text: String?) {
        titleView?.text = text ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.width = ScreenUtils.getDialogWidth()
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    init {
        val contentView = View.inflate(
            activity, R.layout.dialog_common_hint, null
        )
        setContentView(contentView)
        titleView = contentView.findViewById(R.id.text_common_hint_title)
        this.contentView = contentView.findViewById(R.id.text_common_hint_content)
        positiveView = contentView.findViewById(R.id.btn_common_hint_positive)
        positiveContainer = contentView.findViewById(R.id.btn_common_hint_positive_contain)
        negativeView = contentView.findViewById(R.id.btn_common_hint_negative)
        contentLayout = contentView.findViewById(R.id.layout_common_hint_content)
        // This is the default listener for the negative button, in place until
        // setNegativeClickListener is called.
        negativeView?.setOnClickListener(ViewClickRouter(2, this))
        // LinkMovementMethod makes clickable spans in the content respond to taps, and the
        // transparent highlight hides the tint they would otherwise show when pressed.
        this.contentView?.movementMethod = LinkMovementMethod.getInstance()
        this.contentView?.highlightColor = Color.TRANSPARENT
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
