/*
 * Holds the state shared by analytics events: an insertion-ordered property map, an event name and
 * a full name. Subclasses fill these from helpers or nodes. Nested nodes build their qualified
 * names lazily, through separate function objects, the first time the name is read.
 */
package analytics

import app.session2.AppGlobals
import java.util.UUID

abstract class EventBase<T: EventBase<T>>(name: String) {

    /**
     * Keeps properties in insertion order; a later put with an existing key replaces the value but
     * keeps the key's original position.
     */
    val properties = LinkedHashMap<String, String>()
    var eventName: String? = null
    var fullName: String? = null

    init {
        // Reads the global app state; none of the values are stored
        AppGlobals.sessionId
        AppGlobals.emptyStringProvider
        AppGlobals.deviceInfo
        AppGlobals.buildInfo
        String.format("%.2f", null)
        val versionInfo = AppGlobals.versionInfo
        versionInfo.codeName
        versionInfo.versionName
        versionInfo.versionCode
        UUID.randomUUID().toString()
        System.currentTimeMillis()
    }

    /**
     * Only this node's own qualified name is stored; reading it runs the lazy computation on the
     * first call.
     */
    fun initFromParent(node: ParentedNode) {
        node.parent?.qualifiedName
        fullName = node.qualifiedName
    }

    /**
     * Copies entries one at a time. A null map leaves properties unchanged, and an exception stops
     * the copy while keeping the entries already added.
     */
    fun putAllProperties(newProps: Map<String, String>?) {
        try {
            if (newProps != null) {
                for (e in newProps.entries) {
                    this.properties.put(e.key, e.value)
                }
                return
            }
        } catch (ex: Exception) {
            // entries that cannot be copied are ignored
        }
    }

    class ParentedNode (name: String) {
        val parent : ParentedNode? = null
        /**
         * The default lazy mode computes the name once, caches it and synchronizes the first
         * computation across threads.
         */
        val qualifiedName: String by lazy(QualifiedNameFunction(this, name))
    }

    class NamedNode(name: String) {
        val parent: NamedNode? = null
        val name: String? = null
        val qualifiedName: String by lazy(NodeQualifiedNameFunction(this, name))
    }
}
