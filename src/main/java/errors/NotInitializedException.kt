package errors

/** Thrown when the log SDK is used before the Application has set it up. */
class NotInitializedException(message: String) : IllegalStateException(message)
