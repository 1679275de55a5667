/*
 * Starts rendering a LuaView when it is attached to a window. Once a Fragment lifecycle source has
 * been seen, rendering waits until ON_RESUME has also been seen. onStateChanged only sets the two
 * flags that onViewAttachedToWindow reads, so the order of the lifecycle events and the attach
 * decides whether rendering starts.
 */
package com.talvetra.mls.lite

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.talvetra.mls.`fun`.globals.LuaView

class LuaViewAttachListener : View.OnAttachStateChangeListener, LifecycleEventObserver {
    @JvmField
    var isFragment = false //标记是否是Fragment
    @JvmField
    var isResumed = false

    override fun onViewAttachedToWindow(v: View) {
        if (v is LuaView) {
            if (isFragment) {
                // Inside a Fragment, an attach that comes before resume starts no render here.
                if (isResumed) {
                    v.startRender()
                }
            } else {
                v.startRender()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source is Fragment) {
            isFragment = true
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            isResumed = true
        }
    }
}
