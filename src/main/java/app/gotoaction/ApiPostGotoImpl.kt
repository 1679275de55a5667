/*
 * Handles the api_post action. It reads a target URL and a remoteId/source pair from JSON
 * parameters, then sends a request to that URL in the background.
 */
package app.gotoaction

import java.util.HashMap

import app.net.GartalorApi

import bellanix.GotoAction
import bellanix.GotoRequest

import org.json.JSONObject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ApiPostGotoImpl() : GotoAction() {
    override fun getKey(): String = "api_post"

    override fun execute() {
    }

    override fun executeGoto(request: GotoRequest): Boolean {
        // With no context it reports success without sending anything.
        if (request.context == null) {
            return true
        }
        // A malformed param, or a nested params string that is malformed or absent, makes it
        // return false. An absent params string reads as empty and fails to parse.
        return try {
            var json = JSONObject(request.params.get("param"))
            var url = json.optString("url")
            var p = JSONObject(json.optString("params"))
            var remoteId = p.optString("remoteId")
            var source = p.optString("source")
            var params: HashMap<String, String> = HashMap<String, String>()
            params["remoteId"] = remoteId
            params["source"] = source
            // The call runs on GlobalScope, so nothing cancels it, and any failure is swallowed.
            // The method returns true before the request completes.
            GlobalScope.launch {
                try {
                    var api = GartalorApi.createService(api2.GartalorApi::class.java)
                    api.requestUrl(url, params).execute()
                } catch (e: Throwable) {
                }
            }
            true
        } catch (e: Exception) {
            false
        }

    }

}
