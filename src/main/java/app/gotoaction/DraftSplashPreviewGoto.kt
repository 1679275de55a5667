/*
 * Handles three navigation actions selected by kind. Kind 0 opens the draft list, kind 1 restarts
 * the app at the splash screen, and any other value opens a video detail page for a feed id taken
 * from the request's param JSON. getKey and executeGoto branch on the same kind.
 */
package app.gotoaction

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.normelix.gartalor.local.draft.DraftListActivity
import com.normelix.gartalor.welcome.SplashActivity
import com.normelix.gartalor.ui.video.VideoDetailActivity

import app.net.GsonUtils

import bellanix.GotoAction
import bellanix.GotoRequest

class DraftSplashPreviewGoto : GotoAction {
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getKey(): String = when (kind) {
        0 -> "goto_draft_list"
        1 -> "MainFrame"
        else -> "goto_preview_media_page"
    }

    override fun execute() {

    }

    override fun executeGoto(request: GotoRequest): Boolean {
        val context: Context? = request.context
        when (kind) {
            0 -> {
                try {
                    // The draft list opens only from an Activity context. Any other context
                    // returns false, and so does an exception, after its stack trace is printed.
                    if (context is Activity) {
                        context.startActivity(
                            Intent(
                                context,
                                DraftListActivity::class.java
                            )
                        )
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

            1 -> {
                if (context != null) {
                    try {
                        // The static flag is reset before the start call, so it is already false
                        // by the time SplashActivity is created.
                        SplashActivity.pendingLaunch = false
                        val intent = Intent(context, SplashActivity::class.java)
                        // NEW_TASK combined with CLEAR_TASK finishes the activities in the
                        // existing task, leaving the splash screen as the new root.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        return false
                    }
                }
                return false
            }

            else -> {
                if (context != null) {
                    // feedId is null when params or param is missing, or when the parsed map has
                    // no feedId entry. Any other value is converted with toString.
                    var feedId =
                        if (request.params == null || request.params
                                .get("param") == null
                        ) null else (GsonUtils.fromJson(
                            request.params.get("param"),
                            HashMap::class.java
                        )?.get("feedId"))?.toString()
                    // A blank id such as "  " returns false here.
                    if (feedId == null || feedId.isBlank()) {
                        return false
                    }
                    val isRunning: Boolean = VideoDetailActivity.isRunning
                    // This branch has no try, so an exception from parsing or launching reaches
                    // the caller.
                    VideoDetailActivity.Launcher.start(context!!, -1, feedId)
                    return true
                }
                return false
            }
        }
    }

}
