/*
 * Builds in code a two-line menu entry: a 16sp main label and a 13sp secondary label under it. The
 * secondary label starts hidden. Both labels are horizontally centered in a ConstraintLayout.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import dimen.dp

class CommonBottomActionItemView(
    context: Activity
) : ConstraintLayout(context) {

    lateinit var textView: TextView
    lateinit var subTextView: TextView

    init {
        // A generated id is needed because the second label's constraint refers to textView.id;
        // without it, the constraint would point at NO_ID.
        textView = TextView(context).apply {
            id = View.generateViewId()
            textSize = 16F
        }
        // The label is centered by pinning both left and right to the parent, and it sits 20 dp
        // below the top.
        val layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        with(layoutParams) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(0, 20.dp(), 0, 0)
        }
        addView(textView, layoutParams)

        subTextView = TextView(context).apply {
            textSize = 13F
        }
        // Anchored under textView and to the parent bottom with a 16 dp margin, so it defines the
        // entry's lower edge when visible.
        val secondLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        with(secondLayoutParams){
            topToBottom = textView.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            setMargins(0, 0, 0, 16.dp())
        }
        addView(subTextView, secondLayoutParams)
        // Hidden by default; callers that set subTextView text must also make it visible.
        subTextView.visibility = View.GONE
    }
}
