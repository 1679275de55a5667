/*
 * Pushes the refresh rate of the display showing the view into a Filament renderer, and repeats
 * that whenever Android reports a change to that display. attach stores the renderer and display,
 * swaps in a DisplayChangeListener registered with DisplayManager, and applies the rate at once.
 * The listener calls updateDisplayInfo only for its own display id, and detach unregisters the
 * listener and forgets both fields. The renderer and display fields are shared by these paths and
 * are null while detached.
 */
package app.scene

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import com.google.android.filament.Renderer
import com.google.android.filament.android.DisplayHelper

/**
 * A helper class that keeps the renderer's display refresh rate in sync with the
 * attached display. The information is updated automatically on display changes.
 */
class DisplayRefreshHelper(context: Context) : DisplayHelper(context) {
    private var display: Display? = null
    private var renderer: Renderer? = null
    private val displayManager: DisplayManager? = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private var displayListener: DisplayChangeListener? = null

    private class DisplayChangeListener(val display: Display, val helper: DisplayRefreshHelper) : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayChanged(displayId: Int) {
            if (displayId == display.displayId) {
                helper.updateDisplayInfo()
            }
        }

        override fun onDisplayRemoved(displayId: Int) {}
    }

    override fun attach(renderer: Renderer, display: Display) {
        // The renderer is compared by reference and the display by equality, so re-attaching the
        // same pair registers nothing again.
        if (renderer !== this.renderer || display != this.display) {
            displayListener?.let { displayManager?.unregisterDisplayListener(it) }
            this.renderer = renderer
            this.display = display
            val listener = DisplayChangeListener(display, this)
            displayListener = listener
            // With a null handler, the callbacks run on the looper of the calling thread.
            displayManager?.registerDisplayListener(listener, null)
            updateDisplayInfo()
        }
    }

    override fun detach() {
        val listener = displayListener
        // Without a registered listener nothing is cleared, so a second detach returns here.
        if (listener == null || displayManager == null) {
            return
        }
        displayManager.unregisterDisplayListener(listener)
        displayListener = null
        display = null
        renderer = null
    }

    /**
     * Unregisters the listener if the helper is collected while still attached.
     */
    public override fun finalize() {
        try {
            detach()
        } finally {
            super.finalize()
        }
    }

    public override fun getDisplay(): Display? {
        return display
    }

    fun updateDisplayInfo() {
        val renderer = this.renderer
        val display = this.display
        if (renderer != null && display != null && renderer != null) {
            // Starts from the renderer's current display info, so only the refresh rate changes.
            val displayInfo = this.renderer?.displayInfo ?: Renderer.DisplayInfo()
            displayInfo.refreshRate = DisplayHelper.getRefreshRate(display)
            renderer.setDisplayInfo(displayInfo)
        }
    }
}
