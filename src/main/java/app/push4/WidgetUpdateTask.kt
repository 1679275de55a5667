/*
 * Builds the widget's views for each widget id in turn once the task handed to TaskExecutor
 * finishes. Each id gets fresh RemoteViews, a click intent into MainActivity, and all optional
 * views hidden. followBean then decides between an update count with up to three avatars, an
 * all-read message, or nothing. When avatars are requested, FollowAppWidget's counter does the
 * push; otherwise it happens here.
 */
package app.push4

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FollowAppWidgetBean
import kotlin.jvm.internal.Ref

class WidgetUpdateTask(val appWidgetIds: IntArray, val widget: FollowAppWidget,
                       val context: Context, val appWidgetManager: AppWidgetManager, val followBean: Ref.ObjectRef<FollowAppWidgetBean>) : AsycTaskUtil.OnTaskListener {
    override fun onTaskFinished(result: Any?) {
        for (appWidgetId in appWidgetIds) {

            val bean = followBean.element

            var intent = Intent(context, MainActivity::class.java)
            // The deep link travels as a plain string extra, and fromWidget is filled from
            // followTitle.
            intent.putExtra("key_native_goto", "hertown://recommendTab?categoryCode=1024&fromWidget=${widget.followTitle}")

            // Request code 0 with FLAG_UPDATE_CURRENT makes every iteration reuse one
            // PendingIntent and replace its extras; FLAG_IMMUTABLE stops the receiving side from
            // altering the intent.
            var pendingIntent = PendingIntent.getActivity(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            var remoteViews = RemoteViews(context.packageName, R.layout.follow_app_widget)
            remoteViews.setOnClickPendingIntent(R.id.follow_appwidget, pendingIntent)
            // Optional views start hidden, and each branch below reveals only what it fills.
            remoteViews.setViewVisibility(R.id.appwidget_follow_text, View.GONE)
            remoteViews.setViewVisibility(R.id.avatar_fl, View.GONE)
            remoteViews.setViewVisibility(R.id.circle_iv, View.GONE)
            // Cleared before any loadAvatar call, so the counter starts fresh against this id's
            // count.
            widget.pendingUpdates = 0

            // Elvis binds tighter than >, so a null bean counts as newNum 0 and falls through.
            if (bean?.newNum ?: 0 > 0
                    && !bean?.lists.isNullOrEmpty()) {
                remoteViews.setViewVisibility(R.id.circle_iv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.appwidget_follow_text, View.VISIBLE)
                // Counts above 99 are capped: a newNum of 150 shows "99+", and a newNum of 7 shows
                // 7.
                remoteViews.setTextViewText(
                        R.id.appwidget_follow_text,
                        "查看${if (bean!!.newNum > 99) "99+" else bean.newNum}条更新 >"
                )
                remoteViews.setViewVisibility(R.id.avatar_fl, View.VISIBLE)
                val count = bean.lists.size
                if (bean.lists.isNotEmpty()) {
                    widget.loadAvatar(
                            context,
                            remoteViews,
                            R.id.avatar_one,
                            bean.lists[0].avatar,
                            count,
                            appWidgetManager,
                            appWidgetId
                    )
                }
                // Slots two and three are hidden before their loads, so they show only if
                // onResourceReady makes them visible.
                remoteViews.setViewVisibility(R.id.avatar_two, View.GONE)
                remoteViews.setViewVisibility(R.id.avatar_three, View.GONE)
                if (bean.lists.size > 1) {
                    widget.loadAvatar(
                            context,
                            remoteViews,
                            R.id.avatar_two,
                            bean.lists[1].avatar,
                            count,
                            appWidgetManager,
                            appWidgetId
                    )
                }
                if (bean.lists.size > 2) {
                    widget.loadAvatar(
                        context,
                        remoteViews,
                        R.id.avatar_three,
                        bean.lists[2].avatar,
                        count,
                        appWidgetManager,
                        appWidgetId
                    )
                }
            }else if (bean != null) { // 无新内容时
                remoteViews.setViewVisibility(R.id.circle_iv, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.appwidget_follow_text, View.VISIBLE)
                remoteViews.setTextViewText(R.id.appwidget_follow_text, "关注的姐妹发的内容都看完了～")
            }
            // 没有头像需要加载时直接更新
            if (bean != null && (bean.newNum <= 0 || bean.lists.isNullOrEmpty())) {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }

    }

}
