/*
 * Looks up the widget ids bound to a given provider class and asks the launcher to pin a new
 * widget of that class. Both methods build the provider from the application context in
 * AppContext, and neither throws: a failed lookup returns an empty array and a failed pin request
 * prints its stack trace.
 */
package app.anim3

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.normelix.gartalor.MuaApplication
import base.AppContext

object AppWidgetHelper {

    fun getWidgetIds(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetClass: Class<*>,
    ): IntArray {
        // runCatching turns any exception from the widget manager into null, which then becomes an
        // empty array.
        return runCatching {
            appWidgetManager.getAppWidgetIds(
                ComponentName(AppContext.context, widgetClass)
            )
        }.getOrNull() ?: IntArray(0)
    }

    fun requestPinWidget(widgetClass: Class<*>) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = AppWidgetManager.getInstance(AppContext.context)
                val myProvider = ComponentName(
                    AppContext.getContext(),
                    widgetClass
                )
                val pinnedWidgetCallbackIntent = Intent("action.pin.widget")
                // On launchers without pin support the request is skipped without notice.
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val successCallback = PendingIntent.getBroadcast(
                        AppContext.context, 0, pinnedWidgetCallbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    appWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
