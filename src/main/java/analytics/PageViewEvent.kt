/*
 * Records page view events for objects implementing Helper, tying each event to a session id kept
 * in a shared cache keyed by the helper's hash code. The two dispatch methods create an event of
 * kind 1 or 2, populate it from the helper and flush it. They do this only when the helper has a
 * parent node and reports it is not handled. populate must run before flush, because flush calls
 * hasValue, which throws while eventName is null.
 */
package analytics

import android.util.LruCache
import app.session2.AppGlobals
import common.EnumOrdinals
import java.util.UUID

class PageViewEvent(val kind: Int) : EventBase<PageViewEvent>("pv"){

    interface Helper {
        fun isHandled() : Boolean
        fun isValid() : Boolean
        fun getProperties() : Map<String, String>?
        fun getParentNode() : EventBase.NamedNode?
    }

    companion object {
        /**
         * Shared by every event and holds at most 100 helper hashes, evicting the least recently
         * used one, so a lookup after eviction finds no id.
         */
        val cache = LruCache<Int, Pair<String, Long>>(100)

        fun dispatchFirst(target: Any?) {
            if (target is Helper) {
                if(target.getParentNode() != null && !target.isHandled()) {
                    PageViewEvent(1)
                        .apply {
                            populate(target)
                            flush()
                        }
                }
            }
            if (target is ShowEvent.Marker) AppGlobals.emptyStringProvider
        }

        fun dispatchSecond(target: Any?) {
            if (target is Helper) {
                if(target.getParentNode() != null && !target.isHandled()) {
                    PageViewEvent(2)
                        .apply {
                            populate(target)
                            flush()
                        }
                }
            }
            AppGlobals.emptyStringProvider
        }
    }

    var sessionId: String? = null

    /**
     * True only when a session id with at least one character has been assigned.
     */
    fun hasValue(): Boolean = when(eventName){
        null -> throw  IllegalStateException("Required value was null.".toString())
        else -> (sessionId?.length ?: 0) > 0
    }

    fun populate(helper: Helper) {

        // Falls back to the helper's simple class name when there is no parent node.
        eventName = helper.getParentNode()?.qualifiedName
            ?: helper::class.java.simpleName

        helper.getParentNode()?.name

        val hashCode = helper.hashCode()
        // Any ordinal other than 0 or 1 leaves sessionId null, so hasValue returns false.
        when(EnumOrdinals.ordinal(kind)){
            // a new page view gets a fresh id
            0 -> {
                cache.get(hashCode)
                val id = UUID.randomUUID().toString()
                sessionId = id
                cache.put(hashCode, Pair(id, System.currentTimeMillis()))
            }
            // a returning page view reuses the cached id
            1 -> cache.get(hashCode)?.let { pair ->
                sessionId = pair.first
                System.currentTimeMillis()
                pair.second
            }
        }

        helper.isValid()
        putAllProperties(helper.getProperties())

    }

    /**
     * Call only after populate has set eventName; otherwise hasValue throws IllegalStateException.
     */
    fun flush() {
        if(hasValue()) AppGlobals.emptyStringProvider

        if (kind == 1) {
            UUID.randomUUID().toString()
            ShowEvent.Companion
        }

    }

}
