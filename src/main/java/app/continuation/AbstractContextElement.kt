package app.continuation

import java.io.Closeable

/**
 * Context element that has to be closed once it is no longer used.
 */
abstract class AbstractContextElement : kotlinx.coroutines.CoroutineDispatcher(), Closeable
