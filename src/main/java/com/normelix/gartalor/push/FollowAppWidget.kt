/*
 * Drives a home-screen widget: each refresh hands work to a background task, and images are loaded
 * with Glide into a RemoteViews. onUpdate passes one shared Ref holder to both the
 * CallableDispatcher and the FollowWidgetUpdateTask it queues. loadWidgetImage starts one Glide
 * request per image, each with a WidgetImageTarget. Each target increments loadedCount, and the
 * one that brings it to totalCount pushes the RemoteViews. An update broadcast tagged
 * "FollowAppWidget" re-runs onUpdate for every placed instance.
 */
package com.normelix.gartalor.push

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import analytics.Analytics
import deviceid.NetworkUtil
import app.color.CircleBorderTransformation
import com.galravan.photonim.imbase.chat.CallableDispatcher
import gartalor.app.main.widget.FollowWidgetUpdateTask
import kotlin.jvm.internal.Ref

class FollowAppWidget : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        val widget: FollowAppWidget = this
        // The same holder object goes to both the dispatcher and the update task, so whatever one
        // stores in it the other can read.
        val loadImg = Ref.ObjectRef<Any?>()

        TaskExecutor.getInstance()
            .createAsycTask(CallableDispatcher(4, loadImg), FollowWidgetUpdateTask(appWidgetIds, widget, context, appWidgetManager, loadImg))
    }

    override fun onEnabled(context: Context) {
        // Enabling and deleting both report followTitle, so both events carry the same widget
        // label.
        Analytics.trackWidgetEnabled(followTitle)
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Analytics.trackWidgetDeleted(followTitle)
    }

    fun loadWidgetImage(context: Context, remoteViews: RemoteViews, viewID: Int, url: String,
                        totalCount: Int, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // When offline no request is made and no WidgetImageTarget exists, so this call adds
        // nothing to loadedCount.
        if (!NetworkUtil.isNetworkConnected()) {
            return
        }
        // Success and failure both show the same placeholder, and every loaded image gets the
        // CircleBorderTransformation before it reaches the target.
        val requestOptions = RequestOptions().placeholder(R.drawable.bg_home_feed_img_placeholder)
            .error(R.drawable.bg_home_feed_img_placeholder)
            .transform(CircleBorderTransformation(4, Color.parseColor("#FEFAEF"))).dontAnimate()
        // The target gets totalCount and appWidgetId so it alone can decide when the batch is
        // complete and push this RemoteViews to that widget.
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .into(WidgetImageTarget(remoteViews, viewID, this, totalCount, appWidgetManager, appWidgetId))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        super.onReceive(context, intent)

        // Only update broadcasts are handled further, and only when they carry a non-empty
        // widget_type extra; everything else stops after super.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent!!.action) {
            // 接收广播更新widget
            val widgetType = intent.getStringExtra("widget_type")
            if (widgetType.isNullOrEmpty())
                return
            // Only the value "FollowAppWidget" does anything; any other widget type is ignored.
            when (widgetType) {
                "FollowAppWidget" -> if (context != null) {
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    val componentName = ComponentName(context, FollowAppWidget::class.java)
                    // The ids are looked up by component rather than taken from the intent, so
                    // every instance of this provider is refreshed.
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                    if (appWidgetIds != null) {
                        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds)
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    // Number of images loaded so far; the widget is pushed once all have arrived
    var loadedCount: Int = DEFAULT_INDEX
    /**
     * 微件标题
     * */
    var followTitle: String = "我的关注"


    companion object {
        /**
         * Starting value of loadedCount.
         */
        const val DEFAULT_INDEX = 0
    }
}
