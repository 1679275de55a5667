package errors

/** Thrown when a business log is asked for under a business name that is empty or not registered. */
class IllegalBusinessException(message: String) : RuntimeException(message)
