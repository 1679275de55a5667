package app.dispatch3

/** Checks on the caller's state that throw when it is not as expected. */
object StateChecks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }
}
