/*
 * readImages opens the system content picker from the host activity and stores the page's callback
 * until onActivityResult receives the picker's answer. That method collects the chosen URIs and
 * answers the stored callback. Only one request is tracked: a second readImages before the result
 * replaces the stored callback.
 */
package app.common.web.kit.bridge

import android.app.Activity
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.bridge.BridgePlugin

/**
 * The page's "media" namespace: "readImages" lets the user pick images from the system picker and
 * hands their content URIs to the page's callback ({"images": [...]}; empty when cancelled).
 */
class MediaBridge(private val webView: MKWebView) : BridgePlugin {
    private var pendingCallback: String? = null

    override fun runCommand(method: String, params: JSONObject, callback: String?): Boolean {
        if (method != "readImages") return false
        // Without a host activity the command still counts as handled, but no picker opens and the
        // callback is never answered.
        val activity = webView.pageController?.host?.getActivity() ?: return true
        pendingCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.optInt("count", 1) > 1)
        activity.startActivityForResult(intent, REQUEST_READ_IMAGES)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_READ_IMAGES) return false
        val images = JSONArray()
        if (resultCode == Activity.RESULT_OK && data != null) {
            val clip = data.clipData
            // A multi-item result arrives in clipData. A single pick arrives only as data's URI.
            if (clip != null) {
                for (i in 0 until clip.itemCount) images.put(clip.getItemAt(i).uri.toString())
            } else {
                data.data?.let { images.put(it.toString()) }
            }
        }
        webView.callJs(pendingCallback, JSONObject().put("images", images))
        // Cleared so a later result cannot answer a callback that has already been used.
        pendingCallback = null
        return true
    }

    override fun onDestroy() {
        pendingCallback = null
    }

    companion object {
        const val REQUEST_READ_IMAGES = 0x4d01
    }
}
