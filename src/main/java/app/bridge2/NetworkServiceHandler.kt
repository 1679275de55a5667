/*
 * Bridges a Flutter method channel named "NetworkService" to HTTP POST requests. Constructing the
 * handler registers it. A "requestData" call with a non-empty url is posted either with no body or
 * with its params as a form body, on an IO coroutine through launchApi. A non-null response body
 * is converted by Gson into a string-keyed map and returned on the main dispatcher, and a null
 * body returns null. Errors are logged and returned through result.error with the code as a
 * string.
 */
package app.bridge2

import app.net.GartalorApi
import app.net.util.launchApi
import okhttp3.FormBody
import okhttp3.RequestBody
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkServiceHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    /**
     * The Dart side must open a MethodChannel with this same name, or its calls never reach this
     * handler.
     */
    private val channel = MethodChannel(messenger, "NetworkService")
    
    init {
        channel.setMethodCallHandler(this)
    }
    
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "requestData") {
            // A missing url becomes an empty string, so it falls through to the branch that
            // answers null without a request.
            val url = call.argument<String>("url") ?: ""
            // Only a null params value skips the form. An empty map still takes the form branch
            // and sends an empty form body.
            val params = call.argument<Map<String, Any?>>("params")

            if(!url.isEmpty()) {
                if(params == null){
                    CoroutineScope(Dispatchers.IO).launch {
                        launchApi(
                            block = {
                                val apiService = GartalorApi.createService(ApiService::class.java)
                                val resp = apiService.post(url).execute().body()
                                if (resp != null) {
                                    // Converting to JSON and back turns any response type into
                                    // plain maps, lists and primitives that the Flutter codec can
                                    // encode. Gson reads untyped numbers as Double, so {"count":3}
                                    // reaches Dart as 3.0.
                                    val map = Gson().let {
                                        it.fromJson<Map<String, Any?>>(
                                            it.toJson(resp),
                                            object : TypeToken<Map<String, Any?>>() {}.type
                                        )
                                    }
                                    // Flutter channel replies are delivered on the platform
                                    // thread, so the reply switches to the main dispatcher.
                                    withContext(Dispatchers.Main) { result.success(map) }
                                } else {
                                    withContext(Dispatchers.Main) { result.success(null) }
                                }
                            },
                            errorHandle = {
                                MDLog.e(it.errorCode.toString(), it.errorMessage)
                                withContext(Dispatchers.Main) { result.error(it.errorCode.toString(), it.errorMessage, null) }
                            },
                            errorHandleOnly = false
                        )
                    }
               }else{
                    val form = FormBody.Builder()
                    for ((name, value) in params) {
                        // Every value is sent as its toString form, so {"page":1} posts page=1 and
                        // a null value posts the text "null".
                        form.add(name.toString(), value.toString())
                    }
                    // The body is built on the calling thread before the coroutine starts, so the
                    // block only reads a finished RequestBody.
                    val formParams: RequestBody = form.build()
                    CoroutineScope(Dispatchers.IO).launch {
                        launchApi(
                            block = {
                                val apiService = GartalorApi.createService(ApiService::class.java)
                                val resp = apiService.postWithParams(url,formParams).execute().body()
                                if (resp != null) {
                                    val gson = Gson()
                                    val map = gson.fromJson<Map<String, Any?>>(
                                        gson.toJson(resp),
                                        object : TypeToken<Map<String, Any?>>() {}.type
                                    )
                                    withContext(Dispatchers.Main) { result.success(map) }
                                } else {
                                    withContext(Dispatchers.Main) { result.success(null) }
                                }
                            },
                            errorHandle = {
                                MDLog.e(it.errorCode.toString(), it.errorMessage)
                                withContext(Dispatchers.Main) { result.error(it.errorCode.toString(), it.errorMessage, null) }
                            },
                            errorHandleOnly = false
                        )
                    }
                }
            } else {
                // An empty url is answered at once with null, and no request is made.
                result.success(null)
            }
        } else {
            // Any other method name makes the Dart call fail with a not-implemented error.
            result.notImplemented()
        }
    }
}
