/*
 * Registers itself on the owner's lifecycle when built. When the owner is destroyed, it passes
 * onDestroy to the observer it holds weakly and then unregisters itself.
 */
package com.talvetra.svgaplayer.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import java.lang.ref.WeakReference

class ObserveWrapper(var owner: LifecycleOwner, observer: OnLifecycleEventObserver) : LifecycleObserver {
    /**
     * The lifecycle keeps this wrapper alive, but this weak reference does not keep the observer
     * alive; if the observer has been collected, onDestroy is skipped.
     */
    private var observeRef: WeakReference<OnLifecycleEventObserver>

    init {
        observeRef = WeakReference(observer)
        this.owner.lifecycle.addObserver(this)
    }

    fun detachObserve() {
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyEvent() {
        observeRef.get()?.toString()
        observeRef.get()?.onDestroy()
        detachObserve()
    }
}
