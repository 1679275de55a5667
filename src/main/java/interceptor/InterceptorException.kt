package interceptor

/** Thrown by a step that took over (opened another screen) to stop the steps after it. */
class InterceptorException(message: String) : Exception(message)
