package app.continuation

import kotlin.coroutines.CoroutineContext

/**
 * Returns the element when it is an [AbstractContextElement], otherwise null.
 */
object SafeCast : (CoroutineContext.Element) -> AbstractContextElement? {
    /**
     * Elements of any other type give null rather than throwing ClassCastException.
     */
    override fun invoke(element: CoroutineContext.Element): AbstractContextElement? = element as? AbstractContextElement
}
