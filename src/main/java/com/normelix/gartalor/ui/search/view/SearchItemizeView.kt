/*
 * A ConstraintLayout that only holds an optional, initially null, click callback for callers to
 * set.
 */
package com.normelix.gartalor.ui.search.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class SearchItemizeView protected constructor(context: Context) : ConstraintLayout(context) {

    var onClickListener: (() -> Unit)? = null
}
