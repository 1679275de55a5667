/*
 * Callable that sends the given params to RoomApi.exitRoom as a blocking call and returns the
 * response body, which may be null.
 */
package app.bridge2

import api.RoomApi
import app.net.GartalorApi
import java.util.LinkedHashMap
import java.util.concurrent.Callable

class ParamsFetcher(
    val kind: Int,
    val params: LinkedHashMap<String, Any?>
) : Callable<Any?> {
    override fun call(): Any? {
        // Both branches make the same request. Kind 0 prints the stack trace on failure, and any
        // other kind drops the error.
        if (kind == 0) {

            try {
                val body = GartalorApi.createService(RoomApi::class.java)
                    .exitRoom(params as MutableMap<String, String>)
                    .execute()
                    .body()
                return body
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            try {
                val body = GartalorApi.createService(RoomApi::class.java)
                    .exitRoom(params as MutableMap<String, String>)
                    .execute()
                    .body()
                return body
            } catch (e: Throwable) {
            }
        }

        // Unit, not null, signals that the request threw.
        return Unit
    }
}
