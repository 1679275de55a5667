/*
 * Shows a bottom sheet of share targets in up to three rows, and each row stays hidden until an
 * item is added to it. Callers add ShareOption items through the addItemTo methods. Tapping an
 * enabled item passes the dialog and the option's actionCode to shareCallback. Touches above or
 * below the sheet can be forwarded over EventBus instead of reaching the dialog.
 */
package com.normelix.gartalor.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.color.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.WebViewTouchChangeEvent
import org.greenrobot.eventbus.EventBus
import app.click.ShareOption

/**
 * mAllowTouchOutside decides whether touches outside the sheet's vertical extent are forwarded,
 * while isTransparentBg is only read during construction.
 */
class ShareBaseDialog(context: Context, isTransparentBg: Boolean, private val mAllowTouchOutside: Boolean) : BottomSheetDialog(context, R.style.TransparentBottomSheetDialog) {

	private val mContentView: View = View.inflate(context, R.layout.dlg_share_base, null)
	/**
	 * The callback is read at click time, so it can be assigned after items are added; while it is
	 * null, taps do nothing.
	 */
	var shareCallback: ((ShareBaseDialog, Int) -> Unit)? = null
	var mTitle: TextView? = null
	var mTips: TextView? = null
	var mFirstRowLayout: LinearLayoutCompat? = null
	private var mSecondRowLayout: LinearLayoutCompat? = null
	var mThirdRowLayout: LinearLayoutCompat? = null
	var mDividerView: View? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	init {
		setContentView(mContentView)
		mTitle = mContentView.findViewById(R.id.title)
		mTips = mContentView.findViewById(R.id.tips)
		mFirstRowLayout = mContentView.findViewById(R.id.share_ll_one)
		mSecondRowLayout = mContentView.findViewById(R.id.share_ll_two)
		mThirdRowLayout = mContentView.findViewById(R.id.share_ll_three)
		mDividerView = mContentView.findViewById(R.id.divider)

		val closeIv = mContentView.findViewById<ImageView>(R.id.close)
		closeIv.setOnClickListener(DebouncedClickListener { dismiss() })
		if (isTransparentBg) {
			// A dim amount of zero leaves the screen behind the sheet undimmed.
			window?.setDimAmount(0F)
		}
	}

	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		val location = IntArray(2)
		mContentView.getLocationOnScreen(location)
		// Only the vertical extent is checked: with the sheet at screen y 1200 and 600 px tall,
		// rawY 1100 or 1900 counts as outside, whatever the x.
		if (ev.rawY < location[1] || ev.rawY > location[1] + mContentView.height) {
			if (mAllowTouchOutside) {
				EventBus.getDefault().post(WebViewTouchChangeEvent(ev))
				// Returning true consumes the event, so the dialog's own outside-touch handling
				// never sees it.
				return true
			}
		}
		return super.dispatchTouchEvent(ev)
	}

	fun addItemToFirstRow(option: ShareOption, isEnable: Boolean = true, showToastClick: Boolean = false) {
		val item = ShareItemView(context)
		item.bindItem(option.iconRes, option.color, option.label)
		mFirstRowLayout?.addView(item)
		if (!isEnable) {
			// Disabled items stay visible but are faded to 40 percent opacity.
			item.alpha = 0.4f
			if (showToastClick) {
				// The callback receives the option's actionCode, which receivers match against
				// ShareOption.X.actionCode.
				item.setOnClickListener { shareCallback?.invoke(this, option.actionCode) }
			} else {
				// An empty listener still makes the item clickable, so the tap is swallowed
				// instead of passing through.
				item.setOnClickListener { }
			}
		} else {
			item.alpha = 1f
			item.setOnClickListener { shareCallback?.invoke(this, option.actionCode) }
		}
		if (mFirstRowLayout?.visibility != View.VISIBLE) {
			mFirstRowLayout?.visibility = View.VISIBLE
		}
	}

	fun addItemToSecondRow(option: ShareOption, isEnable: Boolean = true, showToastClick: Boolean = false) {
		val item = ShareItemView(context)
		item.bindItem(option.iconRes, option.color, option.label)
		mSecondRowLayout?.addView(item)
		if (!isEnable) {
			item.alpha = 0.4f
			if (showToastClick) {
				item.setOnClickListener { shareCallback?.invoke(this, option.actionCode) }
			} else {
				item.setOnClickListener { }
			}
		} else {
			item.alpha = 1f
			item.setOnClickListener { shareCallback?.invoke(this, option.actionCode) }
		}
		if (mSecondRowLayout?.visibility != View.VISIBLE) {
			// The divider appears together with the second row, the first time an item is added to
			// that row.
			mDividerView?.visibility = View.VISIBLE
			mSecondRowLayout?.visibility = View.VISIBLE
		}
	}

	/**
	 * Unlike the other rows, disabled items here never reach shareCallback, since this method has
	 * no showToastClick option.
	 */
	fun addItemToThirdRow(option: ShareOption, isEnable: Boolean = true) {
		val item = ShareItemView(context)
		item.bindItem(option.iconRes, option.color, option.label)
		mThirdRowLayout?.addView(item)
		if (!isEnable) {
			item.alpha = 0.4f
			item.setOnClickListener { }
		} else {
			item.alpha = 1f
			item.setOnClickListener { shareCallback?.invoke(this, option.actionCode) }
		}
		if (mThirdRowLayout?.visibility != View.VISIBLE) {
			mThirdRowLayout?.visibility = View.VISIBLE
		}
	}
}
