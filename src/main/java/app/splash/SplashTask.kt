/*
 * Runs one of two jobs chosen by mode; any other mode does nothing. Mode 0 announces that the
 * splash page has finished. Mode 1 sends a heartbeat request, takes up any new interval from the
 * server by rescheduling itself on Scheduler.executor, and may request re-verification.
 * Scheduler.delaySeconds and Scheduler.timeoutTask are the shared state between runs.
 */
package app.splash

import com.galravan.photonim.imbase.utils.event.ReVerificationEvent
import com.normelix.gartalor.local.event.SplashPageFinishEvent
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.feed.data.HeartBeat
import app.login.UserSession
import app.api.HeartBeatApi
import app.net.GartalorApi
import app.anim3.Scheduler
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class SplashTask(val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The event is sticky, so subscribers that register after this post still receive
                // it.
                EventBus.getDefault().postSticky(SplashPageFinishEvent())
            }

            1 -> {
                val executor = Scheduler.executor
                // Every throwable is swallowed. This matters because a ScheduledExecutorService
                // stops all later runs of a periodic task whose run throws.
                try {
                    // 获取api实例并调用接口
                    val api = GartalorApi.createService(HeartBeatApi::class.java)
                    // execute() blocks the calling thread until the response arrives. A null body
                    // skips both checks below.
                    val response = api.sendHeartBeat().execute().body() as ApiResponse<HeartBeat>?

                    if (response != null) {
                        // 间隔时间与Scheduler中的不同时，取消原任务，开启新任务
                        val data = response.data()
                        if (data != null && data.intervalSeconds.toLong() != Scheduler.delaySeconds) {
                            // Scheduler中设置新的时间间隔
                            val intervalSeconds = response.data()!!.intervalSeconds
                            Scheduler.delaySeconds = intervalSeconds.toLong()
                            // The old task is cancelled so only one heartbeat loop remains. The
                            // new loop's first run comes after 1000 ms, then runs repeat with a
                            // fixed delay: for example, an interval of 30 waits 30000 ms after
                            // each run ends.
                            Scheduler.timeoutTask?.let { task ->
                                if (!task.isCancelled) {
                                    task.cancel(true)
                                }
                            }
                            // 重新开启任务
                            Scheduler.timeoutTask = executor.scheduleWithFixedDelay(
                                SplashTask(1),
                                1000,
                                Scheduler.delaySeconds!! * 1000,
                                TimeUnit.MILLISECONDS
                            )
                        }
                    }

                    // 认证原因为3、注册状态为4且已登录时，发送重新实名认证的event
                    if (response != null && response.data()?.certifyReason == 3 && UserManager.getRegisterStatus() == 4 && UserSession.isLoggedIn()) {
                        EventBus.getDefault().post(ReVerificationEvent())
                    }
                } catch (e: Throwable) {
                    // 接口堆栈异常捕获，防止崩溃
                }
            }
        }
    }
}
