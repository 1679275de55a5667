/*
 * Singleton lifecycle owner whose lifecycle belongs to a UserLifecycle stored under a fixed
 * unknown-user key and created on first read. GlobalUserLifecycle wraps that lifecycle: it records
 * each added observer once and forwards adds and removes to the store's lifecycle. When a destroy
 * event arrives, it re-registers every recorded observer.
 */
package com.talvetra.android.mm.kobalt.presentation.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import main.app.core.arch.base.user.lifecycle.UserLifecycle

object UserLifecycleStore : LifecycleOwner {
    var lifecycles: MutableMap<String, UserLifecycle> = mutableMapOf()
    private const val UNKNOWN_USER = "__UNKNOWN_USER__"

    override val lifecycle: Lifecycle
        /**
         * getOrPut creates the unknown-user entry only when the key is absent, so later reads
         * reuse the same UserLifecycle.
         */
        @Synchronized get() = lifecycles.getOrPut(UNKNOWN_USER) {
            UserLifecycle(UNKNOWN_USER)
        }.lifecycle

    val globalLifecycle by lazy { GlobalUserLifecycle() }

    class GlobalUserLifecycle : Lifecycle(), LifecycleEventObserver {
        private val observers = mutableListOf<LifecycleObserver>()

        init {
            // Going through its own addObserver puts this wrapper in the list and on the store's
            // lifecycle, so it receives ON_DESTROY.
            addObserver(this)
        }

        /**
         * State always mirrors the store's lifecycle; the cast requires that lifecycle to be a
         * LifecycleRegistry.
         */
        override val currentState: Lifecycle.State
            get() = (UserLifecycleStore.lifecycle as LifecycleRegistry).currentState

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Hand every tracked observer to the store's lifecycle again
                observers.forEach {
                    UserLifecycleStore.lifecycle.addObserver(it)
                }
            }
        }

        override fun addObserver(observer: LifecycleObserver) {
            // Duplicate adds return early, so each observer is recorded and forwarded once.
            if (observer in observers) {
                return
            }
            observers.add(observer)
            UserLifecycleStore.lifecycle.addObserver(observer)
        }

        /**
         * Removing from the list too keeps the observer from being re-added on a later destroy.
         */
        override fun removeObserver(observer: LifecycleObserver) {
            observers.remove(observer)
            (UserLifecycleStore.lifecycle as LifecycleRegistry).removeObserver(observer)
        }
    }
}
