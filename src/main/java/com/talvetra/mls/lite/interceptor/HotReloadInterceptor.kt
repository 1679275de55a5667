/*
 * Receives hot-reload callbacks, and unregisters itself from HotReloadManager when the lifecycle
 * it observes reaches ON_DESTROY, so callbacks end with its owner.
 */
package com.talvetra.mls.lite.interceptor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import hotreload.HotReloadManager

class HotReloadInterceptor : HotReloadManager.HotReloadCallback, LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> HotReloadManager.unregister(this)
            else -> {
            }
        }
    }
}
