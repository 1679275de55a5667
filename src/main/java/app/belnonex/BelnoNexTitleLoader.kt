package app.belnonex

import api.FeedWidgetApi
import app.net.GartalorApi
import java.util.concurrent.Callable

class BelnoNexTitleLoader(
    val kind: Int,
    val payload: Any?
) : Callable<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (kind) {
            // Kind 0 (a chat file upload through HttpFileHandler, a class in no file) is dropped: nothing
            // posts it. Any other kind needs a mutable String list, or the cast throws before the loader starts.
            else -> (payload as MutableList<String>).addBelnoNexTitleFromNetwork()
        }
    }

    private fun MutableList<String>.addBelnoNexTitleFromNetwork() {
        // Any failure is swallowed, and the list keeps whatever titles were added before it. Only
        // non-empty titles are appended.
        runCatching {
            GartalorApi.createService(FeedWidgetApi::class.java)
                .fetchHotWidget()
                .execute()
                .takeIf { it.isSuccessful }
                ?.body()
                ?.takeIf { it.isSuccess() && it.data() != null }
                ?.data()
                ?.lists
                ?.takeIf { it.isNotEmpty() }
                ?.forEach { info ->
                    info.title?.takeIf { title -> title.isNotEmpty() }?.let(this::add)
                }
        }
    }
}
