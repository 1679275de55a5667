/*
 * Runs one deferred action chosen by opcode, casting the untyped target to the type that opcode
 * expects; a mismatched target throws ClassCastException only when run, not when built. Most
 * branches are one-shot UI steps on activities or views, while opcode 15 downloads a file and
 * reports its outcome through DownloadManager events. Opcode 6 alone reschedules itself, forming a
 * keep-alive loop that ends once the room manager reports it is released.
 */
package app.convert

import android.content.Context
import android.text.TextUtils
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import base.AppContext
import app.binding3.CheckBoxEditBinding
import app.binding3.RecyclerPanelBinding
import com.bumptech.glide.util.Util
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.live.view.LiveRoomPreView
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.sister.SisterHelpHeaderView
import com.normelix.gartalor.local.view.LongClickConstraintLayout
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.dorviria.rtcbase.SurfaceTextureHelper
import com.dorviria.xeengine.xnative.XEEventDispatcher
import app.dimen.UiUtils
import app.net.DownloadModel
import app.net.DownloadManager
import app.handler.TaskScheduler
import app.router.CommonUtils
import java.io.File
import java.io.IOException
import app.live.callback.RoomLiveManager
import app.splash.SplashController
import app.toast.ToastShower

/**
 * An opcode not listed below does nothing. (Opcodes 0 to 5, 14, 19, 21, 23 and the idle-connection
 * cleanup loop of every other opcode were the media player's, the RTC SDK's, the Flutter engine's
 * and the HTTP client's own posted tasks, which those libraries keep inside themselves; nothing in
 * the app posts them.)
 */
class ActionTask(
    val opcode: Int, // 操作码，用于区分不同的任务逻辑
    val target: Any  // 目标对象，即被操作的对象
) : Runnable {

    override fun run() {
        when (opcode) {
            // Each pass sends one heartbeat, then posts a new task with the same opcode and target
            // after keepAliveIntervalMs, so the loop keeps going until isReleased turns true.
            6 -> { // 发送心跳，未释放时继续定时发送
                val roomManager = target as RoomLiveManager
                roomManager.sendKeepAlive("heartBeat")
                if (!roomManager.isReleased) {
                    TaskScheduler.postDelayed("keepAlive", ActionTask(6, roomManager), roomManager.keepAliveIntervalMs)
                }
            }
            7 -> { // 创建 SurfaceView 并加入预览布局
                val preView = target as LiveRoomPreView
                // The preview is registered as the holder callback before the view is attached, so
                // it is in place for the surface lifecycle events.
                preView.surfaceView = SurfaceView(preView.context).apply {
                    holder?.addCallback(preView)
                }
                // Index 0 places the surface behind the layout's other children, and -1 by -1 is
                // MATCH_PARENT in both directions.
                preView.surfaceLayout.addView(
                    preView.surfaceView,
                    0,
                    FrameLayout.LayoutParams(-1, -1)
                )
            }
            8 -> { // 执行 Activity 关闭操作
                (target as AllAnswersActivity).finish()
            }
            9 -> { // 执行 Activity 关闭操作
                (target as FeedDetailActivity).finish()
            }
            10 -> { // 调整底部边距
                val activity = target as LoginPhoneActivity
                (activity.viewBinding as CheckBoxEditBinding).apply {
                    val params = agreement.layoutParams as ConstraintLayout.LayoutParams
                    // The bottom margin grows with retryCount; for example, if 20dp converts to
                    // 60px and retryCount is 5, the margin is 65px.
                    params.setMargins(0, 0, 0, UiUtils.dpToPx(20) + activity.retryCount)
                    agreement.layoutParams = params
                }
            }
            // Slides the content up by 22dp over 200ms and leaves it at that offset.
            11 -> { // 位移动画
                (target as SisterHelpHeaderView).contentLayout.animate()
                    .translationY(-UiUtils.dpToPx(22).toFloat())
                    .setDuration(200L)
                    .start()
            }
            12 -> { // 隐藏闪屏图片
                val view = (target as SplashController).viewBinding.imageView
                // 8 is View.GONE, so the image stops taking layout space; the same view and value
                // are then passed to VdsAgent.
                view.setVisibility(8)
                VdsAgent.onSetViewVisibility(view, 8)
            }
            13 -> { // 在后台线程清理 Glide 缓存
                val glide = Glide.get(target as Context)
                // The thread check runs after Glide.get, so called on the main thread this throws
                // without clearing anything.
                if (!Util.isOnBackgroundThread()) {
                    throw IllegalArgumentException("You must call this method on a background thread")
                }
                glide.clearDiskCache()
            }
            // Events go out in the order start, then finished or fail. An empty path counts as a
            // failure: the IOException sends it to the catch, which removes the model's directory
            // under filesDir and reports fail. cancel in finally runs on success and failure
            // alike.
            15 -> { // 下载文件，失败时删除残留文件
                val downloader = DownloadManager
                val model = target as DownloadModel
                try {
                    downloader.dispatchEvent("start", model, "")
                    val filePath = DownloadManager.downloadFile(model)
                    if (TextUtils.isEmpty(filePath)) {
                        throw IOException("write to disk failed")
                    }
                    downloader.dispatchEvent("finished", model, filePath)
                } catch (e: Exception) {
                    e.message
                    // runCatching keeps a failed delete from skipping the fail event.
                    runCatching {
                        CommonUtils.deleteDirectory(File(AppContext.context.filesDir, model.dirName))
                    }
                    downloader.dispatchEvent("fail", model, "")
                } finally {
                    downloader.cancel(model)
                }
            }
            16 -> { // 滚动列表到顶部
                ((target as ShareDialog).viewBinding as RecyclerPanelBinding).listView.scrollToPosition(0)
            }
            18 -> { // 执行 Activity 关闭操作
                (target as VideoDetailActivity).finish()
            }
            // Returns the helper to its own static handler.
            20 -> {
                SurfaceTextureHelper.handlePosted(target as SurfaceTextureHelper)
            }
            22 -> {
                XEEventDispatcher.handlePosted(target as XEEventDispatcher)
            }
            24 -> { // 显示 Toast
                val holder = target as ToastShower
                // A null toast shows nothing.
                holder.toast?.let {
                    it.show()
                    VdsAgent.showToast(it)
                }
            }
        }
    }
}
