package app.client

import com.normelix.gartalor.net.ApiException

/**
 * Runs this failure callback and gives the log tag (a_2.n, as for the other API error loggers).
 */
fun (() -> Unit).runAndGetLogTag(e: ApiException): String = FailureCallbackTag.runAndGetLogTag(this, e)
