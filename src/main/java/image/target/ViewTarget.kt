/*
 * Glide target bound to an Android view. It stores the active request in a view tag under a fixed
 * key and works out the target size through the nested SizeDeterminer. getSize either answers at
 * once or queues the callback and installs a pre-draw listener. On the first pre-draw where both
 * sides are valid, every queued callback fires and the determiner clears itself. onLoadCleared
 * clears it too, so pending callbacks are dropped. The view and determiner are held weakly, so a
 * collected view yields a null request and a zero size.
 */
package image.target

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.bumptech.glide.request.target.BaseTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.Request
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Base target that keeps a weak reference to its view, stores the request in the view's tag and
 * waits for the view to be measured before reporting its size.
 */
abstract class ViewTarget<T : View, Z> constructor(view: T) : BaseTarget<Z>() {
    private val viewReference: WeakReference<T>
    private val sizeDeterminer: SizeDeterminer
    /**
     * Returns null when the view is gone or has no tag; any other object under the key throws,
     * since that tag slot is reserved for the request.
     */
    final override fun getRequest(): Request? {
        val view = viewReference.get()
        val tag = view?.getTag(REQUEST_TAG_KEY)
        var request: Request? = null
        if (tag != null) {
            if (tag is Request) {
                request = tag
            } else {
                throw IllegalArgumentException("You must not call setTag() on a view Glide is targeting")
            }
        }
        return request
    }

    /**
     * Reports the view's size right away when it is known; otherwise the callback is kept and
     * notified from a [ViewTreeObserver.OnPreDrawListener] once the size can be determined.
     */
    final override fun getSize(cb: SizeReadyCallback) {
        val width = sizeDeterminer.getWidth()
        val height = sizeDeterminer.getHeight()
        // Int.MIN_VALUE stands for the original size and counts as a valid dimension.
        if ((width > 0 || width == Int.MIN_VALUE) && (height > 0 || height == Int.MIN_VALUE)) {
            cb.onSizeReady(width, height)
        } else {
            // Checked so the same callback is not queued twice and notified twice.
            if (!sizeDeterminer.callbacksList().contains(cb)) {
                sizeDeterminer.callbacksList().add(cb)
            }
            // Only one listener is installed per pending batch; clear() resets it to null so a
            // later getSize can install a new one.
            if (sizeDeterminer.preDrawListenerOrNull() == null) {
                sizeDeterminer.installPreDrawListener(sizeDeterminer)
            }
        }
    }

    public override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        // Removes the pre-draw listener and drops queued callbacks, so a cleared load never
        // receives a late size.
        sizeDeterminer.clear()
    }

    public override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
    }

    /**
     * The pre-draw listener stays installed even if the list becomes empty; onPreDraw then does
     * nothing.
     */
    final override fun removeCallback(cb: SizeReadyCallback) {
        sizeDeterminer.callbacksList().remove(cb)
    }

    /**
     * A null request clears the tag; if the view has been collected, the request is dropped.
     */
    final override fun setRequest(request: Request?) {
        val view = viewReference.get()
        if (view != null) {
            view.setTag(REQUEST_TAG_KEY, request)
        }
    }

    final override fun toString(): String {
        return "Target for: " + viewReference.get()
    }

    private class SizeDeterminer(view: View) {
        private val callbacks = ArrayList<SizeReadyCallback>()
        private val viewReference: WeakReference<View>
        private var preDrawListener: PreDrawListener? = null
        fun callbacksList(): MutableList<SizeReadyCallback> {
            return callbacks
        }

        fun preDrawListenerOrNull(): PreDrawListener? {
            return preDrawListener
        }

        /**
         * The listener keeps only a weak reference to the determiner it is given.
         */
        fun installPreDrawListener(determiner: SizeDeterminer?) {
            preDrawListener = PreDrawListener(determiner)
            val view = viewReference.get()
            view?.viewTreeObserver?.addOnPreDrawListener(preDrawListener)

        }

        fun clear() {
            val view = viewReference.get()
            if (view != null) {
                val observer = view.viewTreeObserver
                // Removal is skipped on a dead observer, since ViewTreeObserver throws when used
                // after it is no longer alive.
                if (observer != null && observer.isAlive) {
                    observer.removeOnPreDrawListener(preDrawListener)
                }
            }
            preDrawListener = null
            callbacks.clear()
        }

        fun getHeight(): Int {
            val view = viewReference.get() ?: return 0
            val paddingTop = view.paddingTop
            val paddingBottom = view.paddingBottom
            val layoutParams = view.layoutParams
            // Missing layout params count as 0, so the measured height decides.
            val layoutParamSize = layoutParams?.height ?: 0
            return getTargetDimension(view.height, layoutParamSize, paddingTop + paddingBottom)
        }

        fun getWidth(): Int {
            val view = viewReference.get() ?: return 0
            val paddingLeft = view.paddingLeft
            val paddingRight = view.paddingRight
            val layoutParams = view.layoutParams
            val layoutParamSize = layoutParams?.width ?: 0
            return getTargetDimension(view.width, layoutParamSize, paddingLeft + paddingRight)
        }

        /**
         * The layout size minus padding wins when positive (param 200, padding 20 gives 180).
         * MATCH_PARENT (-1) and WRAP_CONTENT (-2) are never positive, so they fall through to the
         * measured size minus padding.
         */
        private fun getTargetDimension(viewSize: Int, paramSize: Int, padding: Int): Int {
            val view = viewReference.get() ?: return 0
            var adjustedParamSize = paramSize - padding
            if (adjustedParamSize > 0) {
                return adjustedParamSize
            }
            val adjustedViewSize = viewSize - padding
            if (adjustedViewSize > 0) {
                return adjustedViewSize
            }
            // 0 means the size is not known yet, which makes getSize wait for a pre-draw.
            var size = 0
            // A laid out wrap_content view falls back to the larger side of the display.
            if (!view.isLayoutRequested && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                var context: Context = view.context
                // Cached in the companion object, so the display is queried once and that value is
                // reused for every later view.
                if (maxDisplayDimension == null) {
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val displayDimensions = Point()
                    display.getSize(displayDimensions)
                    maxDisplayDimension = Math.max(displayDimensions.x, displayDimensions.y)
                }
                size = maxDisplayDimension ?: 0
            }
            return size
        }

        class PreDrawListener(sizeDeterminer: SizeDeterminer?) : ViewTreeObserver.OnPreDrawListener {
            private val sizeDeterminerReference: WeakReference<SizeDeterminer>
            override fun onPreDraw(): Boolean {
                val sizeDeterminer = sizeDeterminerReference.get()
                if (sizeDeterminer != null && !sizeDeterminer.callbacks.isEmpty()) {

                    val currentWidth = sizeDeterminer.getWidth()
                    val currentHeight = sizeDeterminer.getHeight()
                    if ((currentWidth > 0 || currentWidth == Int.MIN_VALUE) &&
                        (currentHeight > 0 || currentHeight == Int.MIN_VALUE)
                    ) {
                        // Copied because a callback that calls removeCallback would otherwise
                        // change the list during iteration.
                        val callbacks = ArrayList(sizeDeterminer.callbacks)
                        for (cb in callbacks) {
                            cb.onSizeReady(currentWidth, currentHeight)
                        }
                        // Removes this listener after notifying, so it serves a single batch of
                        // callbacks.
                        sizeDeterminer.clear()
                    }
                }
                // Returning true lets the draw go ahead whether or not the size was ready.
                return true
            }

            init {
                sizeDeterminerReference = WeakReference(sizeDeterminer)
            }
        }

        companion object {
            private var maxDisplayDimension: Int? = null
        }

        init {
            viewReference = WeakReference(view)
        }
    }

    companion object {
        @JvmField
        val REQUEST_TAG_KEY: Int = com.bumptech.glide.R.id.glide_custom_view_target_tag
    }

    init {
        viewReference = WeakReference(view)
        sizeDeterminer = SizeDeterminer(view)
    }
}
