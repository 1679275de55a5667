/*
 * OkHttp event listener that remembers a failing HTTP status for its call and logs it.
 * responseHeadersEnd stores the code of a non-successful response other than 302. callEnd logs
 * that code with the request URL only when one was stored, while callFailed always logs. Since
 * each call gets its own listener, errorCode describes one call only.
 */
package net.jalvovia

import android.annotation.SuppressLint
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Response
import com.galravan.mdlog.MDLog
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

class HttpErrorListener(url: HttpUrl) : EventListener() {

    companion object {
        @JvmField
        val FACTORY = object : EventListener.Factory {
            // Starts at 1 and is never read here; it only grows with each created listener.
            val counter = AtomicLong(1)
            // Each call gets a fresh listener built from the call's request URL. The counter only tallies how
            // many were created.
            override fun create(call: Call): EventListener {
                counter.getAndIncrement()
                return HttpErrorListener(call.request().url)
            }
        }
    }

    /**
     * Stays null until a non-successful, non-302 response arrives. A later response in the same
     * call replaces it only if that one also fails.
     */
    @JvmField
    var errorCode: Int? = null

    @SuppressLint("WrongConstant")
    override fun callEnd(call: Call) {
        super.callEnd(call)
        // Successful calls end with errorCode still null, so they log nothing.
        if (errorCode != null) {
            MDLog.i("HttpErrorListener", "errorCode:$errorCode" + "--callEnd url:" + call.request().url)
        }
    }

    @SuppressLint("WrongConstant")
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // errorCode may be null here, for example when the call failed before any response headers
        // arrived.
        MDLog.i("HttpErrorListener", "errorCode:$errorCode" + "--callFailed e:" + ioe)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        // isSuccessful covers codes 200 through 299, so a 304 or 404 is stored. Only 302 among the
        // other codes is skipped.
        if (!response.isSuccessful) {
            // redirects are not recorded as errors
            if (response.code == 302){
                return
            }
            errorCode = response.code
        }
    }

}
