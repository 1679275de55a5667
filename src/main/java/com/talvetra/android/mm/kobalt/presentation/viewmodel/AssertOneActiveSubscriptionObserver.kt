/*
 * Lifecycle observer that hooks its owner's create and destroy events; start, resume, pause and
 * stop keep their default empty bodies.
 */
package com.talvetra.android.mm.kobalt.presentation.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AssertOneActiveSubscriptionObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) { throw NullPointerException() }
    override fun onDestroy(owner: LifecycleOwner) { throw NullPointerException() }
}
