/*
 * Base bottom sheet that inflates a shared frame with a cancel label and a container for subclass
 * content. It uses a transparent sheet style.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R

abstract class CommonBaseBottomSheetDialog(
    val activity: Activity
) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    var contentContainer: FrameLayout? = null

    /**
     * bindViews is open and runs during construction, so an override executes before the
     * subclass's own properties are initialized. An override that skips super leaves
     * contentContainer null and the cancel label inert.
     */
    init {
        val inflate = View.inflate(activity, R.layout.dialog_bottom_base, null)
        setContentView(inflate)

        bindViews(inflate)
    }

    open fun bindViews(inflate: View) {
        val textReportCancel: TextView = inflate.findViewById(R.id.text_report_cancel)
        textReportCancel.setOnClickListener {
            dismiss()
        }

        contentContainer = inflate.findViewById(R.id.content_fl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


}
