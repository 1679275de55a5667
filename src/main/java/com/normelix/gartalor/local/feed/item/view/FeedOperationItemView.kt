/*
 * Holds the background image, action icon and description text of an operation item, looked up by
 * id once its layout has been inflated.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R

class FeedOperationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    lateinit var operationBg : ImageView
    lateinit var operationActionIcon : ImageView
    lateinit var operationDesc : TextView

    /**
     * Until this runs, the lateinit fields are unset and reading them throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        operationBg = findViewById(R.id.operation_bg)
        operationActionIcon = findViewById(R.id.operation_action_icon)
        operationDesc = findViewById(R.id.operation_desc)
    }
}
