package app.convert

import android.content.Context
import android.text.TextUtils
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.dash.DashMediaSource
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
import com.dorviria.rtcbase.TextureBufferImpl
import com.dorviria.rtcbase.VideoFrame
import com.dorviria.xeengine.xnative.XEEventDispatcher
import app.dimen.UiUtils
import app.net.DownloadModel
import app.net.DownloadManager
import app.handler.TaskScheduler
import app.router.CommonUtils
import io.flutter.plugin.platform.PlatformViewsController
import java.io.File
import java.io.IOException
import lifecycle.RefCounter
import output.OutputController
import pool.IdlePool
import app.live.callback.RoomLiveManager
import session.SessionManager
import source.SourcePeriod
import app.splash.SplashController
import app.toast.ToastShower

/**
 * Every opcode not listed below, including 17, falls through to the cleanup loop at the end.
 */
class ActionTask(
    val opcode: Int, // 操作码，用于区分不同的任务逻辑
    val target: Any  // 目标对象，即被操作的对象
) : Runnable {

    override fun run() {
        when (opcode) {
            0 -> {
                val stats = target as PlaybackMonitor
                // Crossing the threshold sets the wakeup flag once and restarts the accumulated
                // time from zero.
                if (stats.pendingTime >= 300000L) {
                    (stats.listener as RendererHost.Callback).owner.pendingWakeup = true
                    stats.pendingTime = 0L
                }
            }
            1 -> {
                (target as DashMediaSource).C(false)
            }
            2 -> { // 释放会话引用，只执行一次
                val channel = target as SessionManager.SessionReference
                // The flag is set only after the release and the removal, so a second run does
                // nothing.
                if (!channel.released) {
                    val listener = channel.session
                    if (listener != null) {
                        listener.release(channel.eventDispatcher)
                    }
                    channel.owner.references.remove(channel)
                    channel.released = true
                }
            }
            3 -> {
                val task = target as OutputController
                task.pending = true
                task.process()
            }
            4 -> {
                (target as SourcePeriod).refresh()
            }
            5 -> { // 计数减一，归零时回调
                val view = target as RefCounter
                // The callback fires only on the run that brings the count to exactly zero. Any
                // further decrement throws, with the negative count as the message.
                view.count--
                if (view.count <= 0) {
                    if (view.count < 0) {
                        throw IllegalStateException(view.count.toString())
                    }
                    view.callback.onReleased()
                }
            }
            6 -> { // 发送心跳，未释放时继续定时发送
                val roomManager = target as RoomLiveManager
                roomManager.sendKeepAlive("heartBeat")
                // The heartbeat is still sent on the run that finds the manager released. Only the
                // rescheduling stops.
                if (!roomManager.isReleased) {
                    TaskScheduler.postDelayed("keepAlive", ActionTask(6, roomManager), roomManager.keepAliveIntervalMs)
                }
            }
            7 -> { // 创建 SurfaceView 并加入预览布局
                val preView = target as LiveRoomPreView
                preView.surfaceView = SurfaceView(preView.context).apply {
                    holder?.addCallback(preView)
                }
                // Index 0 places the surface behind existing children, and the -1 sizes fill the
                // parent.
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
                    val params = bottomContainer.layoutParams as ConstraintLayout.LayoutParams
                    // retryCount is added to the margin as raw pixels, after the 20 dp conversion.
                    params.setMargins(0, 0, 0, UiUtils.dpToPx(20) + activity.retryCount)
                    bottomContainer.layoutParams = params
                }
            }
            11 -> { // 位移动画
                (target as SisterHelpHeaderView).contentLayout.animate()
                    .translationY(-UiUtils.dpToPx(22).toFloat())
                    .setDuration(200L)
                    .start()
            }
            12 -> { // 隐藏闪屏图片
                val view = (target as SplashController).viewBinding.imageView
                view.setVisibility(8)
                VdsAgent.onSetViewVisibility(view, 8)
            }
            13 -> { // 在后台线程清理 Glide 缓存
                // The Glide instance is obtained before the thread check, so calling on the wrong
                // thread still initializes it before throwing.
                val glide = Glide.get(target as Context)
                if (!Util.isOnBackgroundThread()) {
                    throw IllegalArgumentException("You must call this method on a background thread")
                }
                glide.V.f.a().clear()
            }
            14 -> {
                LongClickConstraintLayout.onLongPressTimeout(target as LongClickConstraintLayout)
            }
            15 -> { // 下载文件，失败时删除残留文件
                val downloader = DownloadManager
                val model = target as DownloadModel
                try {
                    downloader.dispatchEvent("start", model, "")
                    val filePath = DownloadManager.downloadFile(model)
                    // An empty path counts as a failure and goes through the same cleanup as a
                    // thrown exception.
                    if (TextUtils.isEmpty(filePath)) {
                        throw IOException("write to disk failed")
                    }
                    downloader.dispatchEvent("finished", model, filePath)
                } catch (e: Exception) {
                    e.message
                    // A failing delete is swallowed so the "fail" event is always sent.
                    runCatching {
                        CommonUtils.deleteDirectory(File(AppContext.context.filesDir, model.dirName))
                    }
                    downloader.dispatchEvent("fail", model, "")
                } finally {
                    // This runs after both success and failure.
                    downloader.cancel(model)
                }
            }
            16 -> { // 滚动列表到顶部
                ((target as ShareDialog).viewBinding as RecyclerPanelBinding).listView.scrollToPosition(0)
            }
            18 -> { // 执行 Activity 关闭操作
                (target as VideoDetailActivity).finish()
            }
            19 -> {
                (target as VideoFrame.I420Buffer).release()
            }
            20 -> {
                SurfaceTextureHelper.e(target as SurfaceTextureHelper)
            }
            21 -> {
                (target as TextureBufferImpl).release()
            }
            22 -> {
                XEEventDispatcher.flush(target as XEEventDispatcher)
            }
            23 -> {
                PlatformViewsController.a(target as PlatformViewsController)
            }
            24 -> { // 显示 Toast
                val holder = target as ToastShower
                // A null toast is skipped silently.
                holder.toast?.let {
                    it.show()
                    VdsAgent.showToast(it)
                }
            }
            else -> { // 循环清理，按返回的纳秒数等待，返回 -1 时结束
                val manager = target as IdlePool
                while (true) {
                    val nextDelayTask = manager.cleanup(System.nanoTime())
                    // -1 ends the loop. A zero result retries immediately without waiting.
                    if (nextDelayTask == -1L) {
                        return
                    }
                    if (nextDelayTask > 0) {
                        // Object.wait takes nanos only from 0 to 999999, so the delay is split.
                        // For example, 2,500,000 ns gives 2 ms and 500,000 ns.
                        val ms = nextDelayTask / 1000000
                        val ns = nextDelayTask - 1000000 * ms
                        synchronized(manager) {
                            // An interrupt only cuts the wait short, and the loop then cleans up
                            // again.
                            try {
                                (manager as java.lang.Object).wait(ms, ns.toInt())
                            } catch (ignored: InterruptedException) {
                            }
                        }
                    }
                }
            }
        }
    }
}
