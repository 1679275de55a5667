/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.utils

/** Loads the native library in the real SDK; the stand-in has none to load. */
object Utils {
    fun init() {}
}
