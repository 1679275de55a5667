/*
 * A ConstraintLayout subclass that inflates nothing itself; it holds a mutable from string, empty
 * by default, and a setData entry point that takes a TopicInfoBinding.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.binding3.TopicInfoBinding

class InsertHotTopicFeedItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var from: String = ""

    fun setData(standPointItemBinding: TopicInfoBinding) {
    }
}
