/*
 * Exposes an empty items list and calls prepare on the given source when constructed.
 */
package app.emptylist

import app.net.MiitIdSource

class EmptyIterableHolder(storageManager: MiitIdSource) : ApiService {
    override val items: Iterable<Any>

    init {
        this.items = emptyList()
        storageManager.prepare()
    }
}
