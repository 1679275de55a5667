package mulog

/** The log SDK's manager, for callers that ask for it before reading its state. */
object MulogManager {
    @JvmStatic
    fun getInstance(): MuLog = MuLog
}
