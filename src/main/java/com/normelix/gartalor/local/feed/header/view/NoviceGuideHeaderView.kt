/*
 * Inflates a novice guide panel whose confirm button hides the whole panel.
 */
package com.normelix.gartalor.local.feed.header.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R

class NoviceGuideHeaderView(activity: FragmentActivity) :
    ConstraintLayout(activity) {

    /**
     * Exposes the inflated layout's root child so callers can adjust it directly.
     */
    val rootLayout: ConstraintLayout

    init {
        inflate(context, R.layout.layout_novice_guide, this)
        rootLayout = this.findViewById(R.id.root)
        val ok = this.findViewById<TextView>(R.id.ok)
        val iv = this.findViewById<LottieAnimationView>(R.id.iv)
        ok.setOnClickListener {
            visibility = View.GONE
        }
    }
}
