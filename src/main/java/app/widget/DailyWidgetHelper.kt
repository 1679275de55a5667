/*
 * Keeps the app's rectangular and square daily home-screen widgets showing a date text and a cover
 * image. refreshDailyWidget is the entry point. It finds the placed widgets and then takes one of
 * two paths. It can fetch the quote index on an IO coroutine, save its time, two image URLs and
 * date color through SpUtils, and draw from the response. Otherwise it falls back to
 * setLocalWidgets, which redraws from those saved values. Both paths end in updateRectWidgets and
 * updateSquareWidgets, which push text, color and tap action in one full update, then add the
 * cover in a partial update once a bitmap exists.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import prefs.SpUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.DateData
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.widget.RectDailyAppWidget
import com.normelix.gartalor.widget.SquareDailyAppWidget

import app.login.UserSession
import app.anim3.AppWidgetHelper
import app.net.GartalorApi
import api.QuoteApi
import app.dimen.UiUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyWidgetHelper {

    /**
     *  日签小组件刷新
     *
     *  rect 矩形
     *  square 正方形
     */
    // 最近一次刷新时间
    var lastRefreshTime = 0L

    var refreshPending = false

    /**
     * Decides between a network refresh and a redraw from cache. lastRefreshTime is stamped before
     * the request starts, so a failed request also blocks retries for ten seconds. Example: a
     * network refresh at time T, then calls at T+9000 ms redraw locally, while a call at T+10000
     * ms fetches again because the check is strictly less than 10000. A logged-out user always
     * gets the local redraw and never moves lastRefreshTime.
     */
    fun refreshDailyWidget(context: Context, appWidgetManager: AppWidgetManager, source: String) {
        MDLog.d("dfdf", "refreshDailyWidget source:$source")
        val rectWidgetIds = AppWidgetHelper.getWidgetIds(
            context,
            appWidgetManager,
            RectDailyAppWidget::class.java
        )
        val squareWidgetIds = AppWidgetHelper.getWidgetIds(
            context,
            appWidgetManager,
            SquareDailyAppWidget::class.java
        )
        // With no widget of either shape placed, nothing is fetched or drawn.
        if (squareWidgetIds.size + rectWidgetIds.size == 0) return
        // 十秒内已刷新过则不再请求，直接使用本地缓存
        if (!UserSession.isLoggedIn() || System.currentTimeMillis() - lastRefreshTime < 10000) {
            setLocalWidgets(context, appWidgetManager)
            return
        }
        lastRefreshTime = System.currentTimeMillis()
        // The blocking execute() call below needs this background dispatcher; a new scope is
        // created on each refresh.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dailyIndexResult =
                    GartalorApi.createService(QuoteApi::class.java)
                        .fetchQuoteIndex()
                        .execute()
                val response = dailyIndexResult.body()
                val data = response?.data()
                // A non-2xx status, a missing body or missing data all lead to the cached redraw
                // instead of clearing the widgets.
                if (dailyIndexResult.isSuccessful && data != null) {
                    // An absent time becomes an empty string, which parse rejects, so it falls
                    // through to the current time below.
                    val timeStr = data.dailyQuote?.time ?: ""
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    var timeStampLong: Long?
                    try {
                        // A parsed yyyy-MM-dd value gives midnight of that day in the device's
                        // time zone, so the saved time is a day start rather than the moment of
                        // the fetch.
                        timeStampLong = sdf.parse(timeStr)?.time
                    } catch (e: Exception) {
                        e.printStackTrace()
                        timeStampLong = null
                    }
                    // Falls back to now only when parsing failed, keeping the widget date
                    // meaningful even with a bad server value.
                    val time = timeStampLong ?: System.currentTimeMillis()
                    val dateData = buildDateData(time)
                    val dateColor = data.dailyQuote?.resources?.dateColor ?: "255,255,255,1"
                    val rectUrl = data.dailyQuote?.resources?.widgetRectangleImg ?: ""
                    val squareUrl = data.dailyQuote?.resources?.widgetSquareImg ?: ""
                    // 保存数据
                    SpUtils.save(time, "KEY_DAILY_TIME")
                    // Empty URLs are saved as empty strings too, so a later cached redraw also
                    // picks the bundled default cover.
                    SpUtils.save(squareUrl, "KEY_SQUARE_URL")
                    SpUtils.save(rectUrl, "KEY_RECT_URL")
                    SpUtils.save(dateColor, "KEY_DAILY_DATE_COLOR")
                    // 为 RemoteViews 设置文本
                    updateRectWidgets(
                        rectWidgetIds,
                        context,
                        rectUrl,
                        dateData,
                        appWidgetManager,
                        dateColor
                    )
                    // The square widgets get the same date data and color as the rectangular ones
                    // but their own image URL.
                    updateSquareWidgets(
                        squareWidgetIds,
                        context,
                        squareUrl,
                        dateData,
                        appWidgetManager,
                        dateColor
                    )
                } else {
                    setLocalWidgets(context, appWidgetManager)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                MDLog.d("dfdf", "error:$e")
                // Any throw, from networking or from drawing, ends in the cached redraw so the
                // widgets are never left unrendered by a failed refresh.
                setLocalWidgets(context,appWidgetManager)
            }
        }
    }

    /**
     * 所有小组件走本地缓存
     */
    fun setLocalWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
    ) {
        // Before any successful fetch the keys are absent. The date then shows the current day,
        // both URLs are empty (default covers), and the color falls back to the same default
        // string the network path uses.
        val time = SpUtils.getLong("KEY_DAILY_TIME", System.currentTimeMillis())
        val squareUrl = SpUtils.getString("KEY_SQUARE_URL", "")
        val rectUrl = SpUtils.getString("KEY_RECT_URL",  "")
        val dateColor = SpUtils.getString("KEY_DAILY_DATE_COLOR", "255,255,255,1")
        // The widget ids are looked up again here because this method is also reached on its own,
        // outside refreshDailyWidget.
        val dateData = buildDateData(time)
        val squareWidgetIds = AppWidgetHelper.getWidgetIds(
            context,
            appWidgetManager,
            SquareDailyAppWidget::class.java
        )
        val rectWidgetIds = AppWidgetHelper.getWidgetIds(
            context,
            appWidgetManager,
            RectDailyAppWidget::class.java
        )
        MDLog.d("dfdf", "setLocalWidget")
        updateRectWidgets(rectWidgetIds, context, rectUrl, dateData, appWidgetManager,dateColor)
        updateSquareWidgets(squareWidgetIds, context, squareUrl, dateData, appWidgetManager,dateColor)

    }

    /**
     * Turns a millisecond timestamp into four display strings in the device's time zone. Month and
     * day use single-letter patterns, so the fifth day yields "5", not "05". Weekday is formatted
     * with Locale.CHINA, giving for example "星期二". The month name uses Locale.ENGLISH and is
     * upper-cased, for example "MARCH".
     */
    fun buildDateData(time: Long): DateData {
        val date = Date(time)
        // 月份（数字格式）
        val monthFormat = SimpleDateFormat("M", Locale.CHINA)
        // 日期（数字格式）
        val dayFormat = SimpleDateFormat("d", Locale.CHINA)
        // 星期（中文格式）
        val dayOfWeekFormat = SimpleDateFormat("EEEE", Locale.CHINA)
        // 月份（英文格式）
        val monthNameFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)

        val month = monthFormat.format(date)       // 月份（数字）
        val day = dayFormat.format(date)           // 日期（数字）
        val dayOfWeek = dayOfWeekFormat.format(date)  // 星期（中文）
        // uppercase() runs after formatting, so the English month name is all capitals regardless
        // of the pattern's casing.
        val monthName = monthNameFormat.format(date).uppercase()  // 月份（英文大写）
        return DateData(month, day, dayOfWeek, monthName)
    }

    /**
     * Draws every rectangular widget in two stages. First comes a full update with the date text,
     * text color and tap action. With month "3", day "5", name "MARCH" and weekday "星期二", the text
     * reads "3月5日 MARCH" over "星期二". Then the cover is set through partiallyUpdateAppWidget, which
     * merges into the views already shown instead of replacing them, so the text and tap action
     * stay in place.
     */
    fun updateRectWidgets(
        appWidgetIds: IntArray,
        context: Context,
        url: String,
        dateData: DateData,
        appWidgetManager: AppWidgetManager,
        dateColor: String
    ) {
        MDLog.d(
            "dfdf",
            "updateRectWidgets url:$url, dateColor:$dateColor, dateData:$dateData"
        )
        // Returns when the id array is empty, so no Glide request is started for shapes that
        // aren't placed.
        if (!appWidgetIds.isNotEmpty()) return
        //立即更新文案
        val views = RemoteViews(context.packageName, R.layout.rect_daily_app_widget).apply {
            setTextViewText(
                R.id.tvDate,
                dateData.month + "月" + dateData.day + "日 " + dateData.monthName + "\n" + dateData.dayOfWeek
            )
            setTextColor(R.id.tvDate, androidx.media.b.Z(Color.WHITE, dateColor))
        }

        // 设置点击事件，跳转到 App
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("key_native_goto", "hertown://torleTra?fromWidget=日签横图") // 附加一些数据
        }
        // Extras are ignored when PendingIntents are matched, so the distinct request codes here
        // and in updateSquareWidgets keep the two widgets' intents apart. Without them,
        // FLAG_UPDATE_CURRENT would let one shape's extra overwrite the other's.
        val pendingIntent = PendingIntent.getActivity(
            context,
            4,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.root, pendingIntent) // 整个小部件可点击
        // This full update replaces the shown layout, so the cover falls back to whatever the
        // layout declares until the partial update below supplies a bitmap.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
        if (url.isEmpty()) {
            //使用默认图片
            val coverView = RemoteViews(context.packageName, R.layout.rect_daily_app_widget)
            coverView.setImageViewBitmap(
                R.id.ivCover,
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_rect_widget_default_cover_rounded)
            )
            appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, coverView)
        } else {
            // The image loads asynchronously with rounded corners of 20 dp converted to pixels. If
            // loading fails, no callback here acts, and the cover stays as the layout declares it.
            val requestBuilder: RequestBuilder<Bitmap> =
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(UiUtils.dpToPx(20))
                        )
                    )
            requestBuilder.into(
                object : CustomTarget<Bitmap>() {
                    // A fresh RemoteViews that only sets the image; the partial update keeps the
                    // text, color and click handler from the earlier full update.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmap = resource
                        val views = RemoteViews(context.packageName, R.layout.rect_daily_app_widget)
                        views.setImageViewBitmap(R.id.ivCover, bitmap)
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views)
                    }

                    // Left empty because the bitmap has already been handed to the RemoteViews and
                    // nothing is held here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )
        }
    }

    fun updateSquareWidgets(
        appWidgetIds: IntArray,
        context: Context,
        url: String,
        dateData: DateData,
        appWidgetManager: AppWidgetManager,
        dateColor: String
    ) {
        // Same two-stage drawing as updateRectWidgets, using the square layout and cover.
        if (!appWidgetIds.isNotEmpty()) return
        // 立即更新文案
        val views = RemoteViews(context.packageName, R.layout.square_daily_app_widget).apply {
            // The left block holds the weekday over the numeric month and English name, for
            // example "星期二" over "3月 MARCH". The day number stands alone on the right.
            setTextViewText(
                R.id.tvLeft,
                dateData.dayOfWeek + "\n" + dateData.month + "月 " + dateData.monthName
            )
            setTextViewText(R.id.tvRight, dateData.day)
            setTextColor(R.id.tvRight, androidx.media.b.Z(Color.WHITE, dateColor))
            setTextColor(R.id.tvLeft, androidx.media.b.Z(Color.WHITE, dateColor))
        }

        // 设置点击事件，跳转到 App
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("key_native_goto", "hertown://torleTra?fromWidget=日签大图") // 附加一些数据
        }
        // Request code 1 keeps this PendingIntent separate from the rectangular widget's, which
        // uses 4.
        val pendingIntent = PendingIntent.getActivity(
            context,
            1,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.root, pendingIntent) // 整个小部件可点击
        appWidgetManager.updateAppWidget(appWidgetIds, views)
        if (url.isEmpty()) {
            //使用默认图片
            val coverView = RemoteViews(context.packageName, R.layout.square_daily_app_widget)
            coverView.setImageViewBitmap(
                R.id.ivCover,
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_square_widget_default_cover_rounded)
            )
            appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, coverView)
        } else {
            val requestBuilder: RequestBuilder<Bitmap> =
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(UiUtils.dpToPx(20))
                        )
                    )
            requestBuilder.into(
                object : CustomTarget<Bitmap>() {
                    // Only ivCover is set, so the partial update leaves both text blocks and the
                    // click handler as the full update set them.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmap = resource
                        val views = RemoteViews(context.packageName, R.layout.square_daily_app_widget)
                        views.setImageViewBitmap(R.id.ivCover, bitmap)
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )
        }
    }
}
