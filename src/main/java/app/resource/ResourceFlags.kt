package app.resource

import base.AppContext

/**
 * Whether the bundled internal resources (Internal.Resource) are in place. It is read before a
 * path into them is handed out; the first read extracts them from the assets when they are
 * missing or stale (ResourceExtractor.extractIfStale).
 */
object ResourceFlags {
    @JvmStatic
    val flag: Boolean by lazy {
        ResourceExtractor.extractIfStale(AppContext.getContext())
        true
    }
}
