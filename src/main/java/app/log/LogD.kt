package app.log

/** Writes this text to the debug log under the app's default tag. */
fun String.logD() {
    TagLogger.getInstance().logDebug(this)
}
