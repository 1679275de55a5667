package live

import app.live.floating.FloatingWindowManager

/**
 * Whether the settings page's live entry may run while a room is still held: only when that room
 * sits in the floating window (its screen was left), in which case the entry releases it first.
 */
object LiveSettings {
    @JvmStatic
    fun isEnabled(): Boolean = FloatingWindowManager.getInstance().floatingView != null
}
