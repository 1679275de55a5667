// Plain stand-in for the maker's web worker engine (MWC), which the first commit does not hold and no registry
// serves: it stays off, so pages start without a background worker, and its log goes to MDLog.
package app.common.worker.engine

import com.galravan.mdlog.MDLog

object MWCEngine {
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun log(tag: String, t: Throwable?, format: String, vararg args: Any?) {
        MDLog.i(tag, format, *args)
        if (t != null) MDLog.printErrStackTrace(tag, t)
    }
}
