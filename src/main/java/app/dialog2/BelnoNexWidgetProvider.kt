/*
 * Drives a home-screen app widget that shows up to three hot titles. The lifecycle callbacks
 * report enable and delete events to Analytics under the title label. onReceive turns a tagged
 * update broadcast into a refresh of every placed instance. onUpdate starts an async load, and
 * HotWidgetUpdater draws its result into each widget. The provider object itself is handed to the
 * updater, which reads its title for the tap deep link.
 */
package app.dialog2

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.belnonex.BelnoNexTitleLoader
import analytics.Analytics
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.growingio.android.sdk.autoburry.VdsAgent

class BelnoNexWidgetProvider : AppWidgetProvider() {

    companion object {
        @JvmField
        val defaultValue = 0
    }

    /**
     * Shared label: it is sent with the enable and delete analytics events, and HotWidgetUpdater
     * appends it as the fromWidget value of the tap link.
     */
    val title = "Hertown热议"


    override fun onEnabled(context: Context) {
        // 在第一个 Widget 实例被创建时调用
        Analytics.trackWidgetEnabled(title)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Analytics.trackWidgetDeleted(title)
    }

    override fun onDisabled(context: Context) {
        // 在最后一个 Widget 实例被删除时调用
    }




    /**
     * Update broadcasts tagged with widget_type "BelnoNexWidget" refresh every instance of this
     * provider. The ids are looked up here, so the broadcast needs no id extras.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        // Runs before the custom branch, so the base class still dispatches onEnabled, onDeleted
        // and its standard update handling for every broadcast.
        super.onReceive(context, intent)
        when(intent!!.action){
            AppWidgetManager.ACTION_APPWIDGET_UPDATE->{
                val type = intent.getStringExtra("widget_type")
                if (!type.isNullOrEmpty() && type == "BelnoNexWidget"){
                    context?.let {
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val allWidgets = appWidgetManager.getAppWidgetIds(ComponentName(context, BelnoNexWidgetProvider::class.java))
                        val widgetIds = allWidgets
                        if (widgetIds != null) {
                            // 更新所有小部件
                            val manager = AppWidgetManager.getInstance(context)
                            onUpdate(it, manager, widgetIds)
                        }
                    }
                }
            }
        }


    }


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 更新 RemoteViews 中的数据
        // 设置点击事件
        // 更新小部件
        val list :MutableList<CharSequence> = ArrayList()

        // The same empty list goes to both the loader and HotWidgetUpdater, so the titles the
        // loader adds are the ones the updater reads. onUpdate returns at once, and the widgets
        // change only when the task finishes.
        TaskExecutor.getInstance().createAsycTask(BelnoNexTitleLoader(1, list),
            HotWidgetUpdater(appWidgetIds, this, context, appWidgetManager, list))

    }
}
