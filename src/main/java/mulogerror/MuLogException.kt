package mulogerror

/** A wrong setup of the log SDK (missing keys, a second init). */
class MuLogException(message: String) : RuntimeException(message)
