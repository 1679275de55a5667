/*
 * Builds the same view for each widget id from the loaded text: a tap target that launches
 * MainActivity with a publish deep link, plus the text when there is any. With no ids, nothing is
 * pushed.
 */
package app.main.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.PublishAppWidget
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.PublishAppWidgetBean
import kotlin.jvm.internal.Ref

/**
 * Runs after PublishWidgetLoadTask: every placed quick-publish widget opens the publish screen
 * when tapped and shows the loaded text (the layout's title while none was loaded).
 */
class PublishWidgetUpdateTask(
    val appWidgetIds: IntArray, val widget: PublishAppWidget,
    val context: Context, val appWidgetManager: AppWidgetManager, val result: Ref.ObjectRef<Any>
) : AsycTaskUtil.OnTaskListener {
    override fun onTaskFinished(o: Any?) {
        // Anything other than a PublishAppWidgetBean in result gives null, so the layout's own
        // title stays.
        val text = (result.element as? PublishAppWidgetBean)?.text
        for (appWidgetId in appWidgetIds) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("key_native_goto", "hertown://publish?style=1&fromWidget=快捷发布")
            // Every widget uses request code 3 and an equal intent, so they all share one
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras. Android 12 and later
            // require a mutability flag such as FLAG_IMMUTABLE.
            val pendingIntent = PendingIntent.getActivity(
                context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val remoteViews = RemoteViews(context.packageName, R.layout.publish_app_widget)
            remoteViews.setOnClickPendingIntent(R.id.publish_appwidget, pendingIntent)
            if (!text.isNullOrEmpty()) {
                remoteViews.setTextViewText(R.id.appwidget_publish_text, text)
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }
}
