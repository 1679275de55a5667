/*
 * Home-screen widget provider that hands every update to DailyWidgetHelper with one fixed label
 * string and reports enable and delete events to Analytics under that same label.
 */
package com.normelix.gartalor.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.widget.DailyWidgetHelper
import analytics.Analytics

class RectDailyAppWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The appWidgetIds array is not passed on; the helper receives only the context, the
        // manager and the label.
        DailyWidgetHelper.refreshDailyWidget(context,appWidgetManager, "\u65e5\u7b7e\u6a2a\u56fe")
    }
    override fun onEnabled(context: Context) {
        Analytics.trackWidgetEnabled("\u65e5\u7b7e\u6a2a\u56fe")
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Analytics.trackWidgetDeleted("\u65e5\u7b7e\u6a2a\u56fe")
    }
}
