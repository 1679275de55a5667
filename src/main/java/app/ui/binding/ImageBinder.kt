package app.ui.binding

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.color.ImageCacheUtils
import app.dimen.UiUtils
import bitmap.BitmapLoader
import app.color.CircleBorderTransformation
import android.graphics.Color
import com.bumptech.glide.Glide

/**
 * 图片绑定方法
 */
object ImageBinder {

    /**
     * 图片加载
     * @param url    图片地址
     * @param radius    圆角角度
     * @param defaultResId   默认图片
     * @param circleBorderRes    圆形-边框
     * @param stroke     圆角角度时-描边 宽度
     * @param strokeColor  圆角角度时-描边 颜色
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, radius: Int?, defaultResId: Drawable?, circleBorderRes: Int?, stroke: Int?, strokeColor: String?) {
        // With no url, a load the view had (a reused row's) is cleared, leaving no image over its
        // background; a view never loaded keeps its layout's image. The default is shown if given.
        if (url.isNullOrEmpty()) {
            Glide.with(view.context.applicationContext).clear(view)
            defaultResId?.let {
                view.setImageDrawable(it)
            }
            return
        }
        // Precedence is circle border, then stroke, then radius, then a plain load.
        if (circleBorderRes != null && circleBorderRes > 0) {/** 圆形-边框 */
            val context = view.context
            // Loading is skipped when ImageCacheUtils reports the context destroyed.
            if (!ImageCacheUtils.isContextDestroyed(context)) {
                // The ring is white, circleBorderRes dp wide.
                Glide.with(context).load(url).transform(CircleBorderTransformation(circleBorderRes, Color.WHITE)).into(view)
            }
        } else if (stroke != null && stroke > 0) {/** 圆角角度时-描边 */
            // A missing radius becomes 0 and a missing color becomes fully transparent.
            ImageCacheUtils.loadRoundedImage(view.context, url, view, radius ?: 0, 0, 0, strokeColor ?: "#00000000", stroke)
        } else if (radius != null && radius > 0) { /** 圆角角度时 */
            // Radius is given in dp and converted to px; all four values are equal.
            val radiusDp = UiUtils.dpToPx(radius).toFloat()
            BitmapLoader().load(view.context, view, url, RectF(radiusDp, radiusDp, radiusDp, radiusDp), null)
        } else {
            BitmapLoader().load(view.context, view, url, null, null)
        }
    }
}
