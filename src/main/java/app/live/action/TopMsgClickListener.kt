/*
 * Click listener that handles two unrelated cases, chosen by kind, using three untyped arguments.
 * The arguments must match kind, or the casts throw. Kind 0 expects a TopMsg, a JSONArray
 * reference and the fragment. Any other kind expects an answer item, its source and its view
 * holder.
 */
package app.live.action

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import app.color.FlagHolder
import app.feed.AnswerFeedItem
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.TopMsg
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

internal class TopMsgClickListener(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
    private val third: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val data = first as TopMsg
                // This generic cast does not check the element type, so a wrong element type would
                // only fail later, when it is used.
                val ats = second as Ref.ObjectRef<JSONArray>
                val fragmentRef = third as LiveDetailFragment
                VdsAgent.lambdaOnClick(v)
                // Copies the TopMsg fields, plus the current mention array, into the inner room
                // message.
                JSONObject().apply {
                    put("userId", data.userId)
                    put("nick", data.nick)
                    put("text", data.text)
                    put("type", data.type)
                    put("roomId", data.roomId)
                    put("isRoomOwner", data.isRoomOwner)
                    put("showId", data.showId)
                    put("ats", ats.element)
                }.also { roomMsg ->
                    JSONObject().also { payload ->
                        payload.put("roomId", data.roomId)
                        // roomMsg is embedded through a string template, so the inner JSON is sent
                        // as an escaped string, not as a nested object. top is always false on
                        // this path.
                        payload.put("showId", data.showId)
                        payload.put("top", false)
                        payload.put("roomMsg", "$roomMsg")
                        payload.toString()
                        FlagHolder.checkFlagAlt()
                    }.also { payload ->
                        fragmentRef.liveRoomActivity.viewModel.sendTopMessage(
                            payload.toString(),
                            IgnoreTextMessage,
                            ApiErrorIgnorer
                        )
                    }
                }
            }

            else -> {
                // Any kind other than 0 takes this branch, and binding and tracking are left to
                // AnswerFeedItem.bindAndTrack.
                val answer = first as AnswerFeedItem
                val source = second as FeedDetailSource
                val holder = third as AnswerFeedItem.AnswerViewHolder
                VdsAgent.lambdaOnClick(v)
                answer.bindAndTrack(source, holder)
            }
        }
    }
}
