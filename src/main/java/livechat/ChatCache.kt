package livechat

import android.util.SparseArray
import lw.f_2
import lw.g_2
import ui.drawable.WeakDrawableSpan

/**
 * Shared span caches: two keyed by string, one keyed by int.
 */
class ChatCache {
    val stringCache = HashMap<String, WeakDrawableSpan>()
    val intCache = SparseArray<WeakDrawableSpan>()
    val secondaryCache = HashMap<String, WeakDrawableSpan>()

    companion object {
        val lazyInstance: f_2<ChatCache> = g_2.a(1) { ChatCache() }
    }
}
