package app.dispatch4

import app.comment.feed.CommentController
import app.live.action.LiveRoomMessageManager
import app.publish.PublishManager
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.view.UDVideoPrimaryView
import com.mm.player.VideoPlayer
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.DisposableHelper
import prefs.ActivityRef

/**
 * One listener object shared by several callers; [kind] selects the behaviour and [target] is the
 * object it acts on: 10 the player states of a Lua video view, 11 and 22 the keyboard of a comment
 * panel (live room, answer and comment list), 12 a failed sub-comment page, 13 a feed video's
 * player error, 15 a failed photo conversion, 17 a pull to refresh of the followed-topic list.
 */
class CompositeListener(@JvmField val kind: Int, @JvmField val target: Any?) :
    VideoPlayer.StateListener,
    VideoPlayer.ErrorListener,
    ActivityRef.Listener,
    Consumer<Throwable>,
    Function<Throwable, Any>,
    OnRefreshListener {

    override fun onStateChanged(state: Int) {
        (target as UDVideoPrimaryView<*>).handlePlayerStateChanged(state)
    }

    /**
     * The feed video shows its cover and play icon again, and forgets the URL it played so that
     * the next attach starts it afresh. Always handled.
     */
    override fun onError(player: VideoPlayer?, what: Int, extra: Int, proxyId: String?): Boolean {
        val view = target as HomeFeedVideoView
        MDLog.e("VideoPlay", "onError errorCode:$what,i1:$extra,s:$proxyId")
        view.isVideoReady = false
        view.lastPlayedUrl = ""
        view.pauseVideo()
        return true
    }

    /**
     * A keyboard that goes away closes the comment panel (the live room's only once a show
     * marked it open).
     */
    override fun onKeyboardHeightChanged(height: Int, visible: Boolean) {
        when (kind) {
            11 -> {
                val manager = target as LiveRoomMessageManager
                if (visible) {
                    manager.commentVisible = true
                } else if (manager.commentVisible) {
                    manager.commentVisible = false
                    manager.hideCommentPopView()
                }
            }
            else -> {
                val activity = target as AnswerAndCommentActivity
                if (!visible) {
                    activity.dismissCommentPanel()
                }
            }
        }
    }

    /**
     * The failed sub-comment request is dropped, so the next page can be asked for.
     */
    override fun accept(error: Throwable) {
        val controller = target as CommentController
        controller.pendingRequestAlt?.let { DisposableHelper.dispose(it) }
        controller.pendingRequestAlt = null
    }

    /**
     * A photo that could not be converted is uploaded from its original path.
     */
    override fun apply(error: Throwable): Any? {
        val wrapper = target as LocalMediaWrapper
        PublishManager.trackPublishEvent("compressError", "photo path is ${wrapper.path}, ${error.message}")
        return wrapper.path
    }

    override fun onRefresh(layout: RefreshLayout) {
        val fragment = target as TopicFollowListFragment
        fragment.viewModel?.loadData(fragment.categoryCode, 0, true)
    }
}
