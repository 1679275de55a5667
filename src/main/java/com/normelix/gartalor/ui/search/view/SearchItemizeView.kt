package com.normelix.gartalor.ui.search.view

import androidx.constraintlayout.widget.ConstraintLayout

class SearchItemizeView protected constructor() : ConstraintLayout(null) {

    /**
     * Optional click callback. It stays null until a caller assigns one.
     */
    var onClickListener: (() -> Unit)? = null
}
