package com.talvetra.svgaplayer.lifecycle

/**
 * Told by ObserveWrapper when the owner's lifecycle reaches ON_DESTROY.
 */
interface OnLifecycleEventObserver {
    fun onDestroy()
}
