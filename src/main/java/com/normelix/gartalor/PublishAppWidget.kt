/*
 * Home-screen widget provider that reports enable and delete events through Analytics under a
 * fixed tag. It refreshes its content by pairing a load task with an update task that share one
 * Ref.ObjectRef holder. Refreshes come from the system's onUpdate or from an update broadcast
 * whose widget_type extra equals this class name. In that case onReceive looks up all instances
 * itself and calls onUpdate.
 */
package com.normelix.gartalor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.main.core.PublishWidgetLoadTask
import app.main.core.PublishWidgetUpdateTask
import analytics.Analytics
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.jvm.internal.Ref

/**
 * This class provides appwidget.
 */
class PublishAppWidget : AppWidgetProvider() {
    private var widgetTag = "快捷发布"

    /**
     * 添加AppWidget时自动调用，一般把初始化工作放在这里
     */
    override fun onEnabled(context: Context) {
        Analytics.trackWidgetEnabled(widgetTag)
    }

    /**
     * 更新AppWidget时调用
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The same holder is filled by the load task and read by the update task
        val resultRef = Ref.ObjectRef<Any>()
        // The holder starts with its element null. A new one is made on every update, so a result
        // never carries over from one refresh to the next.
        TaskExecutor.getInstance().createAsycTask(
            PublishWidgetLoadTask(resultRef),
            PublishWidgetUpdateTask(appWidgetIds, this, context, appWidgetManager, resultRef)
        )
    }

    /**
     * 接收到Intent时调用
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        super.onReceive(context, intent)
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent!!.action) {
            val type = intent.getStringExtra("widget_type")
            // An update broadcast without widget_type stops here, after the standard handling in
            // super.onReceive.
            if (type.isNullOrEmpty()) {
                return
            }
            // Only the tag equal to this class name triggers a refresh. Any other tag falls
            // through, and nothing more happens.
            if ("PublishAppWidget" == type) {
                if (context != null) {
                    val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                        ComponentName(context, PublishAppWidget::class.java)
                    )
                    if (appWidgetIds != null) {
                        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds)
                    }
                }
                return
            }
        }
    }

    override fun onDisabled(context: Context) {
    }

    /**
     * 删除AppWidget时调用
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Analytics.trackWidgetDeleted(widgetTag)
    }

    companion object {
        const val requestCode = 0
    }
}
