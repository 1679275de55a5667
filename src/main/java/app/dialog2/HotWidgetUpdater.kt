/*
 * Draws the loaded hot titles into each given widget id once the background task finishes. For
 * every id it builds a tap intent that opens MainActivity with a deep link, fills up to three
 * title views from the shared list, and pushes the result with updateAppWidget. The task result
 * argument is ignored; all data comes from the list the loader filled.
 */
package app.dialog2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R

class HotWidgetUpdater(
    val appWidgetIds: IntArray,
    val provider: BelnoNexWidgetProvider,
    val context: Context,
    val appWidgetManager: AppWidgetManager,
    val list: MutableList<CharSequence>,
): AsycTaskUtil.OnTaskListener{
    override fun onTaskFinished(o: Any?) {
        for (appWidgetId in appWidgetIds) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("key_native_goto", "hertown://tab?type=home&subType=hot&fromWidget=${provider.title}")
            // Every id uses request code 2 and identical extras with FLAG_UPDATE_CURRENT, so all
            // instances share one PendingIntent. FLAG_IMMUTABLE is required for PendingIntents on
            // Android 12 and later. The VdsAgent calls bracket getActivity with the same
            // arguments.
            VdsAgent.onPendingIntentGetActivityShortBefore(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent =
                PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            VdsAgent.onPendingIntentGetActivityShortAfter(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, pendingIntent)
            // 获取RemoteViews对象
            val remoteViews = RemoteViews(context.packageName, R.layout.hot_app_widget)
            // 设置PendingIntent到RemoteViews中的控件
            remoteViews.setOnClickPendingIntent(R.id.hot_appwidget, pendingIntent)



            // With at least one title, all three rows are hidden first and then shown up to the
            // list size, so two titles show rows one and two and leave row three GONE. An empty
            // list changes no visibility, so the layout defaults apply. Titles past index 2 are
            // never shown.
            if (list.size > 0) {
                remoteViews.setViewVisibility(R.id.hot_title_one, View.GONE)
                remoteViews.setViewVisibility(R.id.hot_title_two, View.GONE)
                remoteViews.setViewVisibility(R.id.hot_title_three, View.GONE)



                remoteViews.setTextViewText(R.id.hot_title_one, list[0])
                remoteViews.setViewVisibility(R.id.hot_title_one, View.VISIBLE)
            }
            if (list.size > 1) {
                remoteViews.setTextViewText(R.id.hot_title_two, list[1])
                remoteViews.setViewVisibility(R.id.hot_title_two, View.VISIBLE)
            }
            if (list.size > 2) {
                remoteViews.setTextViewText(R.id.hot_title_three, list[2])
                remoteViews.setViewVisibility(R.id.hot_title_three, View.VISIBLE)
            }


            // Replaces the widget's whole view with these RemoteViews, including the click intent.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

}
