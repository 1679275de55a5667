/*
 * Routes app links. Strings starting with "hertown" are parsed as URIs and sent by host to a
 * handler in routes, which gets the query parameters as a Bundle through onSaveInstanceState.
 * Other strings go to GotoRequest.GotoExecutor. For hertown links the context entry point ignores
 * its argument and uses the top activity from ActivityTracker2.
 */
package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.activity.ActivityTracker2
import com.galravan.mdlog.MDLog
import bellanix.GotoRequest
import app.toast.ToastUtil

/** Dispatches hertown links to the handler registered for the link's host. */
object ModuleRouter {

    /**
     * Keyed by URI host; if a host has no entry, gotoUri shows a toast instead of navigating.
     */
    val routes: HashMap<String, ActivityStateCallback> = HashMap()

    /** Hertown links go to [gotoUri]; anything else goes to [GotoRequest]. */
    fun open(activity: Activity?, router: String?) {
        if (router != null && router.isNotEmpty() && router.startsWith("hertown")) {
            gotoUri(activity, router)
        } else {
            GotoRequest.GotoExecutor(router, activity).execute()
        }
    }

    fun openFromContext(context: Context?, router: String?) {
        if (router != null && router.isNotEmpty() && router.startsWith("hertown")) {
            gotoUriFromApp(router)
        } else {
            GotoRequest.GotoExecutor(router, context).execute()
        }
    }

    fun gotoUri(activity: Activity?, uriStr: String?) {
        if (uriStr.isNullOrEmpty()) return
        if (activity == null || activity.isFinishing) {
            MDLog.e("ModuleRouter", "gotoX: error, activity error")
            return
        }
        val uri = Uri.parse(uriStr)
        if (uri == null || "hertown" != uri.scheme) {
            MDLog.e("ModuleRouter", "gotoX: error, uri:$uri")
            // A rejected URI with an http or https scheme is opened with a VIEW intent, and
            // failures such as no app to handle it are swallowed. Any other scheme is only logged.
            if ("http" == uri.scheme || "https" == uri.scheme) {
                try {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(uri.toString())
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // ignore
                }
            }
            return
        }

        val host = uri.host
        val handler = routes[host]
        if (handler == null) {
            ToastUtil.show(0, "当前版本不支持，请升级")
            return
        }

        val queryParams = uri.queryParameterNames
        val bundle = Bundle()
        // Each name appears once, and a repeated name keeps only its first decoded value, so
        // "?a=1&a=2&b=x" gives a="1" and b="x".
        for (name in queryParams) {
            bundle.putString(name, uri.getQueryParameter(name))
        }
        handler.onSaveInstanceState(activity, bundle)
    }

    @JvmStatic
    fun gotoUriFromApp(uriStr: String?) {
        if (uriStr.isNullOrEmpty()) return
        gotoUri(ActivityTracker2.getTopActivity(), uriStr)
    }
}
