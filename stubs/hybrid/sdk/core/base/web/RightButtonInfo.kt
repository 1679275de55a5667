// Small working replacement for the hybrid web SDK's toolbar models (SDK not in the first commit): the right
// button a page asks for (its text and the JS function its click calls).
package hybrid.sdk.core.base.web

import org.json.JSONObject

class RightButtonInfo(val title: String?, val callback: String?) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): RightButtonInfo =
            RightButtonInfo(json.optString("title", null), json.optString("callback", null))
    }
}
