/*
 * Event observer that branches on each lifecycle event: start, stop and destroy each have their
 * own handling.
 */
package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import z.b0.q.b.x0.n.q1.c

class LifecycleAwareChannelObserver : LifecycleEventObserver {
    /**
     * Create, resume and pause events reach the else branch and do nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event){
            Lifecycle.Event.ON_START -> { throw NullPointerException() }
            Lifecycle.Event.ON_STOP -> { throw NullPointerException() }
            Lifecycle.Event.ON_DESTROY -> { c.w(null, null, 1, null) }
            else -> {}
        }
    }
}
