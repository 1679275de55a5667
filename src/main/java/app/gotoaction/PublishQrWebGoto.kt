/*
 * Handles three navigation actions chosen by kind. Kind 0 opens the publish screen with fields
 * read from the request's param JSON, kind 1 opens the QR scanner, and any other value opens a web
 * view for a url field. getKey and executeGoto read the same kind, and every branch reports
 * failure as false.
 */
package app.gotoaction

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.ui.qr.QRScanActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity

import org.json.JSONObject

import app.net.GsonUtils

import bellanix.GotoAction
import bellanix.GotoRequest

class PublishQrWebGoto : GotoAction {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getKey(): String = when (kind) {
        0 -> "goto_native_publish_page"
        1 -> "goto_qr_scan"
        else -> "open_web"
    }

    override fun execute() {

    }

    override fun executeGoto(request: GotoRequest): Boolean {
        val context: Context? = request.context
        when (kind) {
            0 -> {
                try {
                    // Non-Activity contexts fall through to false. Exceptions also return false,
                    // after their stack trace is printed.
                    if (context is Activity) {
                        val msgPub =
                            GsonUtils.fromJson(request.params?.get("param"), HashMap::class.java)
                        // Each string field falls back to empty when it is absent or not a String,
                        // so missing fields never block the launch.
                        val feedId: String = msgPub.get("feedId") as? String ?: ""
                        // publishType counts only when it is stored as a Double; a missing value
                        // or any other type becomes 0. For example, 7.0 gives 7 and is passed on,
                        // while 3.0 and a missing field both end up sent as 1.
                        val publishType: Int =
                            (msgPub.get("publishType") as? Double ?: 0.0).toInt()
                        val source: String = msgPub.get("source") as? String ?: ""
                        val topicId: String = msgPub.get("topicId") as? String ?: ""
                        val topicName: String = msgPub.get("topicName") as? String ?: ""
                        val topicIcon: String = msgPub.get("topicIcon") as? String ?: ""
                        val topicAvatar: String = msgPub.get("topicAvatar") as? String ?: ""
                        var topic: TopicInfo? = null
                        // A topic is built only when topicId is non-blank. Otherwise null is
                        // passed and the other topic fields are ignored.
                        if (!topicId.isBlank()) {
                            topic = TopicInfo()
                            topic.topicId = topicId
                            topic.name = topicName
                            topic.icon = topicIcon
                            topic.avatar = topicAvatar
                        }
                        val flag = PublishActivity.defaultCode
                        // only types 1 and 7 are passed on, everything else falls back to 1
                        PublishActivity.PublishLauncher.launchFromTopic(
                            context, feedId,
                            if (publishType != 7 && publishType != 1) 1 else publishType,
                            source, topic
                        )
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

            1 -> {
                return try {
                    if (context != null) {
                        val flag = QRScanActivity.defaultCode
                        val intent = Intent(context, QRScanActivity::class.java)
                        context.startActivity(intent)
                        return true
                    }
                    false
                } catch (e: Exception) {
                    false
                }
            }

            else -> {
                return try {
                    // A missing param is parsed as an empty object, and a missing url becomes an
                    // empty string, which is still passed to the web view.
                    var url = JSONObject(request.params.get("param") ?: "{}").optString("url", "")
                    val flag = WebViewActivity.defaultCode
                    // With a null context, context!! throws a NullPointerException, which the
                    // catch turns into false.
                    WebViewActivity.Launcher.start(context!!, url)
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
        }
    }

}
