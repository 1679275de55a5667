/*
 * Routes a cold start in three stages. It compares the MD5 of the app signature with a fixed value
 * and stops on a mismatch. It then turns the launch URI's query into a "nativeGoto" extra and runs
 * five startup steps through an interceptor chain. A launched StepResult or an
 * InterceptorException means a step took over; otherwise openMainAndFinish starts MainActivity,
 * and in both cases the splash finishes.
 */
package com.normelix.gartalor.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import com.normelix.gartalor.MainActivity

import app.net.util.DeviceIdentity

import interceptor.InterceptorException
import interceptor.Interceptor
import interceptor.InterceptorChain

import report.EditProcess

import startup2.AuthGateStep
import startup2.InstallTimeStep
import startup2.LoginRedirectStep
import startup2.PassThroughStep
import startup2.PushClickStep
import startup2.StartContext
import startup2.StepResult

import app.toast.ToastUtil

class SplashActivity : AppCompatActivity() {

    /**
     * Query parameters of the launching URI, in query order; stays null when there is no URI or it
     * has no host.
     */
    var deepLinkParams: LinkedHashMap<String, String?>? = null

    companion object {
        var pendingLaunch = true
        var launchEnabled = true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Null when no signature comes back or reading it throws; a throw is tracked as
            // "get_sign_error" with the exception message.
            var localSigInfo: String? = try {
                DeviceIdentity.getSignature()?.let { DeviceIdentity.getSignatureMd5(it) }
            } catch (e: Exception) {
                var params = mutableMapOf<String, String>()
                params["error"] = e.message ?: "";
                val args = arrayOf<Any>("get_sign_error", params)
                val tracker = EditProcess.tracker
                tracker.track(*args)
                null
            }
            // A null signature also fails this comparison, so the splash shows a toast and
            // finishes without opening MainActivity.
            if (!TextUtils.equals("009D162B7999C854742D0143F3C12558", localSigInfo)) {
                ToastUtil.show(0, "当前登录非官方客户端，请到官网下载")
                finish()
                return
            }

            val steps = listOf<Interceptor<StartContext, StepResult>>(
                InstallTimeStep(),
                PassThroughStep(),
                AuthGateStep(),
                LoginRedirectStep(),
                PushClickStep()
            )

            // Runs first, so the intent handed to StartContext already carries any "nativeGoto"
            // extra.
            parseDeepLink()

            val ctx = StartContext(
                activity = this,
                intent = this.intent,
                launchEnabled = pendingLaunch
            )

            if (steps.size <= 0) {
                throw AssertionError()
            }

            // the first step runs with a chain positioned at the next one
            val chain = InterceptorChain(
                index = 1,
                context = ctx,
                steps = steps
            )

            val handled = steps[0].intercept(chain).launched
            if (handled) {
                openMainAndFinish(false)
            } else {
                openMainAndFinish(true)
            }
        } catch (e: Exception) {
            // An InterceptorException also means a step took over; any other failure falls back to
            // opening MainActivity.
            if (e is InterceptorException) {
                openMainAndFinish(false)
            } else {
                openMainAndFinish(true)
            }
        }

    }


    /**
     * Always finishes the splash; when asked, it starts MainActivity first with no transition
     * animation.
     */
    fun openMainAndFinish(launchEnabled: Boolean) {
        if(launchEnabled) {
            val intent = Intent(
                this@SplashActivity,
                MainActivity::class.java
            )
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
        finish()
    }

    fun parseDeepLink() {
        if (intent?.getData() != null) {
            var uri = intent!!.data!!
            if (!TextUtils.isEmpty(uri.host)) {
                val map = LinkedHashMap<String, String?>()
                for (param in uri.queryParameterNames) {
                    map[param] = uri.getQueryParameter(param)
                }
                deepLinkParams = map
            }
            // Stops when the URI had no host, leaving the map null, or had no query parameters; no
            // extra is added then.
            if (deepLinkParams?.isEmpty() != false) return
            var url: String = "hertown://"
            var count = 1
            deepLinkParams?.keys?.apply {
                for (key in this) {
                    when (key) {
                        "gotoKey" -> {
                            url = "$url${deepLinkParams!![key]}"
                            if (deepLinkParams!!.size > 1) url = "$url?"
                            count++
                        }
                        else -> {
                            // Only the "url" value is percent-encoded, so its own "?", "&" and "="
                            // stay inside that one parameter; other values are appended as given.
                            url = if (key == "url")
                                "$url$key=${Uri.encode(deepLinkParams!![key])}"
                            else "$url$key=${deepLinkParams!![key]}"
                            count++
                            if(count<=deepLinkParams!!.size)url = "$url&"
                        }
                    }
                }
                if (count > 1) intent.putExtra("nativeGoto", url)

            }


        }
    }
}
