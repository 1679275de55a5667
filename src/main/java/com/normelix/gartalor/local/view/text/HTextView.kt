/*
 * Abstract TextView base that makes subclasses accept an ApiService listener and a float progress
 * value. Both constructors pass straight through to TextView.
 */
package com.normelix.gartalor.local.view.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import anim.ApiService

abstract class HTextView : TextView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    // The style argument is ignored; 0 is always passed on
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, 0)
    abstract fun setAnimationListener(listener: ApiService?)
    abstract fun setProgress(progress: Float)
}
