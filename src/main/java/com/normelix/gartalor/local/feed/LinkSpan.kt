package com.normelix.gartalor.local.feed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.dimen.UiUtils

class LinkSpan(val fragment: FeedFragment, val link: String) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.activity?.let { UiUtils.openWebUrl(it, link) }
    }

    /**
     * Only the color is set, so ClickableSpan's default underline is not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#5566FF")
    }
}
