/*
 * A clickable text span that opens its link through the hosting fragment's activity and draws the
 * text in a fixed blue.
 */
package com.normelix.gartalor.local.feed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import app.ui3.openWebUrl

class LinkSpan(val fragment: Fragment, val link: String) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.activity?.openWebUrl(link)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Because super is not called, ClickableSpan's default link color and underline are not
        // applied.
        ds.color = Color.parseColor("#5566FF")
    }
}
