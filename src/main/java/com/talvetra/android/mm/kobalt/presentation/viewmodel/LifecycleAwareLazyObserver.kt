/*
 * Lifecycle observer that hooks only its owner's create event; every other callback keeps its
 * default empty body.
 */
package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareLazyObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) { throw NullPointerException() }
}
