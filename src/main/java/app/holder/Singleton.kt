/*
 * Holds one instance, created on first access under a lock.
 */
package app.holder

class Singleton private constructor() {

    companion object {

        val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Singleton() }
    }
}
