package app.live.floating

/**
 * Told when the floating live window is tapped (a short press that did not drag it).
 */
interface MagnetViewListener {
    fun onClick()
}
