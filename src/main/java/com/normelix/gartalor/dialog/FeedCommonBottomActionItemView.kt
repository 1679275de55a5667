/*
 * Provides a bottom-sheet row view that inflates its title, description, icon and radio button
 * into itself. It forwards checked-state changes of the radio button to a
 * BottomActionCheckListener built with this view.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.BottomActionCheckListener
import com.normelix.gartalor.R

class FeedCommonBottomActionItemView(context: Activity) : ConstraintLayout(context) {
    lateinit var titleView: TextView
    lateinit var descView: TextView
    lateinit var iconView: ImageView
    lateinit var stateView: RadioButton
    var mOnCheckedChangeListener: ((Boolean) -> Unit)? = null
    init {
        val inflate = LayoutInflater.from(getContext())
        inflate.inflate(
            R.layout.dialog_feed_detail_limit_bottom_item, this
        )
        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.desc)
        stateView = findViewById(R.id.check)
        stateView.setOnCheckedChangeListener(BottomActionCheckListener(this))
        iconView = findViewById(R.id.icon)
    }

    /**
     * Changing the state through the RadioButton fires its checked-change listener whenever the
     * state actually changes.
     */
    fun setChecked(checked: Boolean){
        stateView.setChecked(checked)
    }
}
