package app.client

import com.normelix.gartalor.net.ApiException

/**
 * Log tag for a failure that reached this callback; the same tag as the other API error loggers.
 */
fun (() -> Unit).tSCheckContinue(e: ApiException): String = d_2.h(this, e)
