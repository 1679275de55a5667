// Small working replacement for the hybrid web SDK's JS bridge (SDK not in the first commit): one namespace of
// native calls a page can make, with the screen's result and lifecycle calls handed on to it.
package talvetra.com.mklibrary.core.bridge

import android.content.Intent
import org.json.JSONObject

interface BridgePlugin {
    /** Runs [method] of this namespace; false when the namespace has no such method. */
    fun runCommand(method: String, params: JSONObject, callback: String?): Boolean

    /** true when this plugin consumed the result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    fun onDestroy() {}
}
