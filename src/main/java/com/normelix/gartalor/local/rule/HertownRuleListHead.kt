/*
 * Builds the header for the convention list. It inflates its layout, wires the back icon to
 * onBackClick, pushes the back icon and info block below the status bar, and greets the signed-in
 * user by profile name.
 */
package com.normelix.gartalor.local.rule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimen.UiUtils
import app.login.UserSession
import app.ui2.DisplayUtils
import app.ui3.setMargins2
import com.normelix.gartalor.R

class HertownRuleListHead : ConstraintLayout {

    var onBackClick: (() -> Unit)? = null
    var parallax: ImageView
    var info: ConstraintLayout

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        View.inflate(context, R.layout.view_rule_head, this)
        parallax = findViewById(R.id.parallax)
        val backIcon = findViewById<ImageView>(R.id.back_icon)
        backIcon.setOnClickListener {
            onBackClick?.invoke()
        }
        info = findViewById(R.id.info)
        val status = DisplayUtils.getStatusBarHeight(context)
        // Offsets add the status bar height because the screen lays out under the status bar.
        backIcon.setMargins2(top = UiUtils.dpToPx(12) + status)
        // The info block sits 20 dp below a 44 dp bar plus the status bar, the same height the
        // list activity gives its toolbar.
        info.setMargins2(top = UiUtils.dpToPx(20) + (UiUtils.dpToPx(44) + status))
        val title = findViewById<TextView>(R.id.title)
        title.text = "Hi，${UserSession.getProfileName()}"
    }
}
