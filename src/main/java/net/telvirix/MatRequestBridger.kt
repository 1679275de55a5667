/*
 * Sends HTTP requests through an OkHttp client for the HttpClient interface, and builds four
 * endpoint URLs by adding fixed paths to the base URL given at construction. Both post methods
 * copy the shared header map into request headers and send params as a form body. postAsync runs
 * these steps on the IO dispatcher and reports the text or the error message to the callback on
 * the main dispatcher.
 */
package net.telvirix

import app.bridge.HttpClient
import app.autotrack.util.Callback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException

class MatRequestBridger(private val client:OkHttpClient,private val baseUrl:String):HttpClient{
	private val headers=HashMap<String,String>()

	@Throws(IOException::class)
	override fun postSync(url:String,params:HashMap<String,String>?):String{
		// Works on a copy, so later changes to headers do not alter a request being built.
		val localHeaders=HashMap(headers)
		val builder=Request.Builder()
		if(localHeaders.isNotEmpty()){
			val headersBuilder=Headers.Builder()
			localHeaders.forEach{
				headersBuilder.add(it.key,it.value)
			}
			builder.headers(headersBuilder.build())
		}
		builder.url(url)
		// With null or empty params no method is set, so OkHttp sends a GET; otherwise it sends a
		// form-encoded POST.
		if(null!=params&&params.isNotEmpty()){
			val formBuilder=FormBody.Builder()
			params.forEach{
				formBuilder.add(it.key,it.value)
			}
			builder.method("POST",formBuilder.build())
		}
		val request=builder.build()
		// A null body raises NullPointerException here, and IOException from execute passes to the
		// caller.
		return (client.newCall(request).execute().body!!).string()
	}

	override fun postAsync(url:String,params:HashMap<String,String>?,callback:Callback?){
		CoroutineScope(Dispatchers.IO).launch{
			var body:ResponseBody?=null
			try{
				val localHeaders=HashMap(headers)
				val builder=Request.Builder()
				if(localHeaders.isNotEmpty()){
					val headersBuilder=Headers.Builder()
					localHeaders.forEach{
						headersBuilder.add(it.key,it.value)
					}
					builder.headers(headersBuilder.build())
				}
				builder.url(url)
				if(null!=params&&params.isNotEmpty()){
					val formBuilder=FormBody.Builder()
					params.forEach{
						formBuilder.add(it.key,it.value)
					}
					builder.method("POST",formBuilder.build())
				}
				val request=builder.build()
				body=client.newCall(request).execute().body!!
				val text=body.string()
				withContext(Dispatchers.Main){
					callback?.onMessage(text)
				}
			}catch(e:Throwable){
				// Any failure, including a null body, closes a body already obtained and passes
				// only the exception message to onWarning.
				body?.close()
				withContext(Dispatchers.Main){
					callback?.onWarning(e.message)
				}
			}
		}
	}

	/**
	 * Each endpoint getter joins baseUrl to a fixed path, so a trailing slash in baseUrl gives a
	 * double slash.
	 */
	override fun getBaseUrl():String="${baseUrl}/hertown/point/report/noencrypt/getElements"

	override fun getToken():String="${baseUrl}/hertown/points/validation/register/noencrypt/registerDeviceId"

	override fun getSecret():String="${baseUrl}/hertown/point/report/noencrypt/save"

	override fun getAgent():String="${baseUrl}/hertown/point/report/saveSchemaBatch/noencrypt/datainf_hellodata_client_point"
}
