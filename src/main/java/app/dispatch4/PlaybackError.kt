package app.dispatch4

/** A failure of a player component while it handled a message or rendered. */
class PlaybackError(message: String?, cause: Throwable?) : Exception(message, cause)
