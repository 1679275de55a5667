/*
 * Builds one share tile: a centered TextView shows the label, with the icon drawn as its top
 * compound drawable. init creates the TextView and binds values read from XML attributes. bindItem
 * can later rebind the icon, color and label.
 */
package com.normelix.gartalor.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media.b
import com.normelix.gartalor.R
import dimen.dp

class ShareItemView : ConstraintLayout {

	private var text: String = ""
	private var iconResId: Int = 0
	lateinit var textView: TextView

	constructor(context: Context) : super(context) {
		init(null, 0)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(attrs, 0)
	}

	private fun init(attrs: AttributeSet?, defStyle: Int) {
		val textWidth = b.R() / 4
		// Load attributes
		val a = context.obtainStyledAttributes(
			attrs, R.styleable.ShareItemView, 0, 0
		)

		// Missing attributes yield an empty label and icon id 0, which bindItem treats as no icon.
		text = a.getString(1) ?: ""
		iconResId = a.getResourceId(0, 0)
		a.recycle()

		textView = TextView(context)
		textView.textSize = 12f
		textView.gravity = Gravity.CENTER
		bindItem(iconResId, context.resources.getColor(R.color.black_50), text)
		// Constraining all four edges to the parent centres the fixed-width text box within the
		// tile.
		val params = ConstraintLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
		params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
		params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
		params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
		params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
		addView(textView, params)
	}

	fun bindItem(@DrawableRes iconRes: Int, color: Int, share_title: String) {
		textView.text = share_title
		// Color.TRANSPARENT (0) acts as the default and falls back to black_50; any other color is
		// used as given.
		textView.setTextColor(if (color == Color.TRANSPARENT) context.resources.getColor(R.color.black_50) else color)
		if (iconRes > 0) {
			val drawable = ContextCompat.getDrawable(context, iconRes)
			// setCompoundDrawables draws a drawable only within its bounds, so the 48dp square is
			// set first.
			drawable?.setBounds(0, 0, 48.dp, 48.dp)
			textView.setCompoundDrawables(null, drawable, null, null)
			textView.compoundDrawablePadding = 10.dp
		} else {
			// Clearing the drawables stops a rebound tile from showing a previous icon.
			textView.setCompoundDrawables(null, null, null, null)
		}
	}
}
