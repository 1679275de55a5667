/*
 * Confirm dialog with title, description, cancel and OK controls inflated from dlg_common_alert.
 * Views are found only in onCreate, so the setters work only after the dialog has been created.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.normelix.gartalor.R

class CommonAlertDlg(
    mContext: Activity,
    val isCancelable: Boolean
) : AlertDialog(mContext) {

    val dismissOnBackPress: Boolean = true

    var titleView: TextView? = null
    var descView: TextView? = null
    var cancelButton: Button? = null
    var okButton: Button? = null

    /**
     * Cancel always dismisses. Cancelability comes from the constructor flag and is applied after
     * the content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dlg_common_alert)
        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.desc)
        cancelButton = findViewById(R.id.btn_cancel)
        okButton = findViewById(R.id.btn_ok)
        setCancelable(isCancelable)
        cancelButton?.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Before onCreate, descView is null, so calling this earlier silently does nothing.
     */
    fun setDesc(content: String) {
        descView?.text = content
    }

    /**
     * Has the same ordering need as setDesc. The callback runs first, then the dialog dismisses.
     */
    fun setOnOkClick(onOkClick: () -> Unit) {
        okButton?.setOnClickListener {
            onOkClick()
            dismiss()
        }
    }

}
