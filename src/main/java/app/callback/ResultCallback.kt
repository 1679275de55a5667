package app.callback

/** Told the result of one piece of work (null when it brings none). */
interface ResultCallback {
    fun onResult(result: Any?)
}
