// Small working replacement for the hybrid web SDK's toolbar models (SDK not in the first commit): the navigation
// bar a page asks for (title, colours as #rrggbb, whether the back arrow shows).
package hybrid.sdk.core.base.web

import org.json.JSONObject

class NavigationInfo(val title: String?, val titleColor: String?, val background: String?, val showBack: Boolean) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): NavigationInfo = NavigationInfo(
            json.optString("title", null), json.optString("titleColor", null),
            json.optString("background", null), json.optBoolean("showBack", true)
        )
    }
}
