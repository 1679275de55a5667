package logging

/**
 * Log tags for failed requests: the tag names the handler that saw the failure (its class), so
 * log lines from different screens can be told apart; the error's own class is the tag when the
 * handler's class has no name.
 */
object LogTags {
    @JvmStatic
    fun tagFor(source: Any, error: Throwable): String {
        return source.javaClass.simpleName.ifEmpty { error.javaClass.simpleName }
    }
}
