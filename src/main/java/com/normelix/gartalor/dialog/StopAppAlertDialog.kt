/*
 * Shows a centered alert with two controls, the know button and the close icon, and both only
 * dismiss it.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.media.b
import app.color.DebouncedClickListener
import com.normelix.gartalor.R

class StopAppAlertDialog(activity: Activity):AppCompatDialog(activity, 0) {
	private val knowButton: Button?
	private val closeButton: AppCompatImageView?

	init {
		val view = View.inflate(activity, R.layout.stop_app_alert_dialog_layout, null)
		setContentView(view)
		//控件
		knowButton = view.findViewById<Button>(R.id.know) as Button?
		closeButton = view.findViewById<AppCompatImageView>(R.id.close_iv)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A transparent window background leaves only the inflated layout's own background
		// visible.
		window?.setBackgroundDrawableResource(android.R.color.transparent)
		window?.setGravity(Gravity.CENTER)
		window?.attributes?.width = b.R()
		// -2 is WRAP_CONTENT, so the height follows the layout.
		window?.attributes?.height = -2
		// The !! assumes both ids exist in the layout; a missing view throws here when the dialog
		// is created.
		closeButton!!.setOnClickListener(DebouncedClickListener { dismiss() })
		knowButton!!.setOnClickListener(DebouncedClickListener { dismiss() })
	}
}
