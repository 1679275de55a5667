/*
 * Header row placed above the recent list; it only inflates item_recent_header_view into itself.
 */
package com.normelix.gartalor.local.setting.recent

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R

class MyRecentHeaderView : ConstraintLayout {
    constructor(context: Context) : super(context)

    init {
        View.inflate(context, R.layout.item_recent_header_view, this)
    }
}
