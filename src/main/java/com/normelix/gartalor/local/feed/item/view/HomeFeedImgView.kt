/*
 * Shows a feed image with an extra "more" text view over the same layout. Callers attach one click
 * handler and one optional long-click handler, and each is routed to both child views through
 * different wrapper classes.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.R

import app.feed.click.ImageLongClickListener
import app.feed.click.ImageOrPublishClickListener
import app.feed.click.ImageOrPublishClickListenerAlt
import app.imagebrowser.LongClickDispatcher

class HomeFeedImgView(context: Context) : ConstraintLayout(context) {

    lateinit var imageView: ImageView

    lateinit var moreView: TextView

    init {
        inflate(context, R.layout.view_home_feed_img_content, this)
        imageView = findViewById(R.id.image)
        moreView = findViewById(R.id.more)
    }

    fun setImgClickListener(onclick: () -> Unit) {
        // The same lambda serves both views, so a tap on either the image or the more text runs
        // onclick.
        imageView.setOnClickListener(ImageOrPublishClickListener(0, onclick))
        moreView.setOnClickListener(ImageOrPublishClickListenerAlt(0, onclick))
    }

    /**
     * listener may be null, and it is passed as is to both wrappers.
     */
    fun setImgLongClickListener(listener: ((View) -> Unit)?) {
        imageView.setOnLongClickListener(null)
        imageView.setOnLongClickListener(LongClickDispatcher(2, listener))
        moreView.setOnLongClickListener(null)
        moreView.setOnLongClickListener(ImageLongClickListener(listener))
    }
}
