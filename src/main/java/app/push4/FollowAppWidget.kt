/*
 * Home-screen widget provider that shows followed users' updates with circular avatars. onUpdate
 * hands TaskExecutor a CallableDispatcher and a WidgetUpdateTask that share one ObjectRef; the
 * task builds RemoteViews and calls loadAvatar for each avatar slot. Every load result, whether
 * success, failure or skip, increments pendingUpdates. The shared RemoteViews is pushed with
 * updateAppWidget only when that counter equals the count passed in. Enable and delete events are
 * reported to Analytics.
 */
package app.push4

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import analytics.Analytics
import app.color.CircleBorderTransformation
import app.color.ImageCacheUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galravan.photonim.imbase.chat.CallableDispatcher
import com.galravan.photonim.imbase.utils.task.TaskExecutor
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FollowAppWidgetBean
import kotlin.jvm.internal.Ref

class FollowAppWidget : AppWidgetProvider() {

    /**
     * WidgetUpdateTask resets this to zero before avatar loads start. Example: with two avatars,
     * count is 2, and whichever result arrives second triggers the update.
     */
    var pendingUpdates = 0;//与头像数量做比较，确认所有头像请求都返回后再更新widget

    /**
     * Used both as the analytics label and as the fromWidget value in the click deep link.
     */
    val followTitle = "我的关注"
    companion object {
         const val WIDGET_VERSION = 0
    }

    override fun onEnabled(context: Context) {
        Analytics.trackWidgetEnabled(followTitle)
    }

    //小部件更新
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Shared by the dispatcher and the task; WidgetUpdateTask reads its element once the task
        // finishes.
        val followBean= Ref.ObjectRef<FollowAppWidgetBean>()
        TaskExecutor.getInstance().createAsycTask(
                CallableDispatcher(4, followBean),
                WidgetUpdateTask(appWidgetIds, this, context, appWidgetManager, followBean)
        )
    }

    /**
     * viewId is the avatar slot to fill, and count is the total the counter must reach before the
     * widget is pushed. remoteViews is shared by all loads for this appWidgetId, so every bitmap
     * lands in the same final push.
     */
    fun loadAvatar(context: Context, remoteViews: RemoteViews, viewId: Int, imgUrl: String?, count: Int, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Returns without loading; this avatar still counts toward pendingUpdates.
        if (ImageCacheUtils.isContextDestroyed(context)) {
            countAvatar(count, appWidgetManager, appWidgetId, remoteViews)
            return
        }
        // A failed load still counts toward pendingUpdates, so the update is pushed.
        val requestOptions = RequestOptions()
                .placeholder(R.drawable.bg_home_feed_img_placeholder)
                .error(R.drawable.bg_home_feed_img_placeholder)
                .transform(CircleBorderTransformation(4, Color.parseColor("#FEFAEF")))
                .dontAnimate()
        val glideRequest = Glide.with(context)
                .asDrawable()
                .load(imgUrl)
                .apply(requestOptions)
        // Loads into a CustomTarget rather than a view, since RemoteViews can only take the result
        // as a bitmap.
        glideRequest.into(object : CustomTarget<Drawable?>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                val w = resource!!.intrinsicWidth
                val h = resource.intrinsicHeight
                val bitmap: Bitmap
                // A BitmapDrawable's own bitmap is used directly when sizes match; otherwise a
                // scaled copy at the intrinsic size is made.
                if (resource is BitmapDrawable) {
                    val bd = resource
                    if (w == bd.intrinsicWidth && h == bd.intrinsicHeight) {
                        bitmap = bd.bitmap
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bd.bitmap, w, h, true)
                    }
                } else {
                    // Other drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic
                    // size. Their old bounds are saved first and restored after drawing, so the
                    // drawable is left as it was.
                    val left = resource.bounds.left
                    val top = resource.bounds.top
                    val right = resource.bounds.right
                    val bottom = resource.bounds.bottom
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    resource.setBounds(0, 0, w, h)
                    val canvas = Canvas(bitmap)
                    resource.draw(canvas)
                    resource.setBounds(left, top, right, bottom)
                }
                remoteViews.setImageViewBitmap(
                        viewId,
                        bitmap
                )
                // Needed because WidgetUpdateTask hides the second and third slots before loading
                // them.
                remoteViews.setViewVisibility(viewId, View.VISIBLE)
                // Loads that succeed or fail both count; all avatars land in a single updateAppWidget call.
                ++pendingUpdates
                if (pendingUpdates == count) {
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                countAvatar(count, appWidgetManager, appWidgetId, remoteViews)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Does the same counting as a successful load, for paths that produce no bitmap.
     */
    private fun countAvatar(count: Int, appWidgetManager: AppWidgetManager, appWidgetId: Int, remoteViews: RemoteViews) {
        ++pendingUpdates
        if (pendingUpdates == count) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun onDeleted(context: Context?, ints: IntArray?) {
        super.onDeleted(context, ints)
        Analytics.trackWidgetDeleted(followTitle)
    }

    override fun onDisabled(context: Context) {}



    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // super.onReceive has already done the standard dispatch. This block also refreshes every
        // placed instance of this provider when an update broadcast carries the widget_type
        // "FollowAppWidget".
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent!!.action) {
            val mWidgetType = intent.getStringExtra("widget_type")
            if (mWidgetType != null && mWidgetType.isNotEmpty() && mWidgetType == "FollowAppWidget") {
                if (context != null) {
                    val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, FollowAppWidget::class.java))
                    if (appWidgetIds != null) {
                        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds)
                    }
                }
            }
        }
    }
}
