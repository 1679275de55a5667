package net.jalvovia

import android.annotation.SuppressLint
import b00.d_2
import b00.e0_2
import b00.o_2
import b00.s_2
import b00.y_2
import com.galravan.mdlog.MDLog
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/**
 * One listener per call. It keeps the last error status seen in the response headers and logs it
 * when the call ends or fails.
 */
class HttpErrorListener(url: s_2) : o_2() {

    companion object {
        @JvmField
        val FACTORY = object : o_2.b {
            val counter = AtomicLong(1)
            // Each call gets a fresh listener built from call.X.a. The counter only tallies how
            // many were created.
            override fun a(call: y_2): o_2 {
                counter.getAndIncrement()
                return HttpErrorListener(call.X.a)
            }
        }
    }

    @JvmField
    var errorCode: Int? = null

    @SuppressLint("WrongConstant")
    override fun callEnd(call: d_2) {
        super.callEnd(call)
        // callEnd logs only when a status was recorded. callFailed always logs, even when
        // errorCode is still null.
        if (errorCode != null) {
            MDLog.i("HttpErrorListener", "errorCode:$errorCode" + "--callEnd url:" + call.request().a)
        }
    }

    @SuppressLint("WrongConstant")
    override fun callFailed(call: d_2, ioe: IOException) {
        super.callFailed(call, ioe)
        MDLog.i("HttpErrorListener", "errorCode:$errorCode" + "--callFailed e:" + ioe)
    }

    override fun responseHeadersEnd(call: d_2, response: e0_2) {
        super.responseHeadersEnd(call, response)
        if (!response.b()) {
            // redirects are not recorded as errors
            if (response.X == 302){
                return
            }
            // A later response overwrites an earlier one, so this holds the last non-302 status.
            errorCode = response.X
        }
    }

}
