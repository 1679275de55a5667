/*
 * Base observer that maps owner lifecycle events to overridable hooks: create, start as
 * foreground, stop as background, and destroy, so subclasses override only what they need.
 */
package com.talvetra.android.mm.kobalt.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class BusinessLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onForeground() {}

    /**
     * Paired with ON_START, so foreground and background alternate each time the owner starts or
     * stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onBackground() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {}
}
