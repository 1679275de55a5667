/*
 * Turns a Retrofit response body into a T by reading it with the given Gson TypeAdapter, throwing
 * JsonIOException if any JSON follows the value, and running ApiResponseChecker.checkResponse on
 * ApiResponse results before returning them; use closes the body whether reading succeeds or
 * throws.
 */
package app.net.gson

import app.net.util.ApiResponseChecker
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.normelix.gartalor.net.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseBodyConverter<T>(val gson: Gson, val adapter: TypeAdapter<T>) :
    Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        var result: T? = null;
        value.use {
            val jsonReader = gson.newJsonReader(it.charStream())
            result = adapter.read(jsonReader)
            // Peeking after the read catches trailing content, such as a second value after the
            // first one.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            if (result is ApiResponse<*>) {
                ApiResponseChecker.checkResponse(result as ApiResponse<*>)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
