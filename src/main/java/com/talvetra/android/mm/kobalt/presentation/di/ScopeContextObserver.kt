/*
 * Lifecycle observer that hooks only its owner's destroy event; every other callback keeps the
 * default empty body.
 */
package com.talvetra.android.mm.kobalt.presentation.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScopeContextObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) { throw NullPointerException() }
}
