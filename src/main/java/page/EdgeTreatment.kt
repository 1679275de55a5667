package page

/**
 * Posted on the event bus by the feed tab each time it pauses (leaves the screen); its resume
 * counterpart is app.activity.AudioVolumeAdapter. It carries nothing.
 */
class EdgeTreatment
