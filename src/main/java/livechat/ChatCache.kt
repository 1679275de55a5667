package livechat

import android.util.SparseArray
import ui.drawable.WeakDrawableSpan

/**
 * Shared span caches: two keyed by string, one keyed by int.
 */
class ChatCache {
    val stringCache = HashMap<String, WeakDrawableSpan>()
    val intCache = SparseArray<WeakDrawableSpan>()
    val secondaryCache = HashMap<String, WeakDrawableSpan>()

    companion object {
        val lazyInstance: Lazy<ChatCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatCache() }
    }
}
