/*
 * Base observer that renames owner lifecycle events as user hooks: create as login, start as
 * online, stop as offline, and destroy as logout.
 */
package com.talvetra.android.mm.kobalt.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class UserLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onLogin() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onOnline() {}

    /**
     * Paired with ON_START, so online and offline alternate each time the owner starts or stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onOffline() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLogout() {}
}
