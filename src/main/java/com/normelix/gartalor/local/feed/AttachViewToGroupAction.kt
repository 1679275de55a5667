/*
 * Moves a layout into a target group as its first child, but only when that group has no children
 * yet.
 */
package com.normelix.gartalor.local.feed

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class AttachViewToGroupAction(
    private val view: ConstraintLayout,
    private val params: ViewGroup.MarginLayoutParams,
) : (ViewGroup) -> Unit {
    override fun invoke(group: ViewGroup) {
        if (group.childCount <= 0) {
            val parent = view.parent
            val parentGroup = parent as? ViewGroup
            parentGroup?.removeView(view)
            // Re-checks the parent after removal so the view is added only once detached, because
            // adding a child that still has a parent throws.
            if (view.parent == null) {
                group.addView(view, 0, params)
            }
        }
    }
}
