/*
 * Calls a supplied store factory and returns its result, letting AppGlobals map suppliers to
 * stores.
 */
package app.session2

import analytics.OrderedStore

internal object SupplierInvoker : (() -> OrderedStore) -> OrderedStore {
    override fun invoke(p: () -> OrderedStore): OrderedStore {
        return p()
    }
}
