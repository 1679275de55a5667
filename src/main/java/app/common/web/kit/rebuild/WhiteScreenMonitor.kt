package app.common.web.kit.rebuild

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Render-process crash state of one web screen: set when the crash is reported, read on the next
 * resume, which rebuilds the page at most [maxRetry] times.
 */
class WhiteScreenMonitor {
    val renderGone = AtomicBoolean(false)
    val retryCount = AtomicInteger(0)
    val maxRetry = 3
}
