package app.bridge2

import app.net.ApiProvider
import app.net.util.launchApi
import b00.d0_2
import b00.p_2
import b00.s_2
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Answers only "requestData" on the "NetworkService" channel. A null "params" posts without a form
 * body. A present map, even an empty one, goes through postWithParams.
 */
class NetworkServiceHandler(messenger: BinaryMessenger) : MethodChannel.MethodCallHandler {
    private val channel = MethodChannel(messenger, "NetworkService")
    
    init {
        channel.setMethodCallHandler(this)
    }
    
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "requestData") {
            val url = call.argument<String>("url") ?: ""
            val params = call.argument<Map<String, Any?>>("params")

            if(!url.isEmpty()) {
                if(params == null){
                    // execute() blocks until the response arrives, so the request runs on
                    // Dispatchers.IO rather than the calling thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        launchApi(
                            apiBlock = {
                                val apiService = ApiProvider.service(ApiService::class.java)
                                val resp = apiService.post(url).execute().body()
                                if (resp != null) {
                                    // Round-tripping the body through Gson yields plain maps,
                                    // lists, strings, numbers and booleans the channel can carry.
                                    // Gson reads untyped numbers as Double, so 5 reaches Dart as
                                    // 5.0.
                                    val map = Gson().let {
                                        it.fromJson<Map<String, Any?>>(
                                            it.toJson(resp),
                                            object : TypeToken<Map<String, Any?>>() {}.type
                                        )
                                    }
                                    result.success(map)
                                }
                            },
                            onError = {
                                MDLog.e(it.errorCode.toString(), it.errorMessage)
                                result.error(it.errorCode.toString(), it.errorMessage, null)
                            },
                            showToast = true
                        )
                    }
               }else{
                    val nameList: MutableList<String> = ArrayList()
                    val valueList: MutableList<String> = ArrayList()
                    // Names and values go through toString() first, so a null value is sent as the
                    // text "null" and nested maps as their toString() form.
                    for ((name, value) in params) {
                        nameList.add(s_2.c(name.toString(), false, null))
                        valueList.add(s_2.c(value.toString(), false, null))
                    }
                    // Names and values stay paired by index, so both lists always have the same
                    // length.
                    var formParams: d0_2 = p_2(nameList, valueList)
                    if (params.isEmpty()) {
                        formParams = p_2(ArrayList(), ArrayList())
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        launchApi(
                            apiBlock = {
                                val apiService = ApiProvider.service(ApiService::class.java)
                                val resp = apiService.postWithParams(url,formParams).execute().body()
                                if (resp != null) {
                                    val gson = Gson()
                                    val map = gson.fromJson<Map<String, Any?>>(
                                        gson.toJson(resp),
                                        object : TypeToken<Map<String, Any?>>() {}.type
                                    )
                                    result.success(map)
                                }
                            },
                            onError = {
                                MDLog.e(it.errorCode.toString(), it.errorMessage)
                                result.error(it.errorCode.toString(), it.errorMessage, null)
                            },
                            showToast = true
                        )
                    }
                }
            }
        } else {
            result.notImplemented()
        }
    }
}
