package com.normelix.gartalor.local.feed

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter

/**
 * Plays a home tab's title animation once its file has loaded: the tab asks for the load without
 * auto play, so the animation starts here, from the path the tab last loaded.
 */
class PlayerController(private val view: HomeTabItemView) : SVGAAnimListenerAdapter() {
    override fun onLoadSuccess() {
        view.titleAnim.startSVGAAnim(view.currentUrl, 0)
    }
}
