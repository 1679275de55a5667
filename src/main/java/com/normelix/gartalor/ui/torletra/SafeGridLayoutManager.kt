/*
 * A grid layout manager with three columns, which catches IndexOutOfBoundsException during child
 * layout and prints the stack trace instead of crashing.
 */
package com.normelix.gartalor.ui.torletra

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Swallows index errors thrown while laying out children
class SafeGridLayoutManager : GridLayoutManager {

    constructor(context: Context) : super(context, 3)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The failed layout pass is dropped and nothing is rethrown.
            e.printStackTrace()
        }
    }
}
