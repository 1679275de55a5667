/*
 * Singleton Function0 whose invoke does nothing; one instance serves every caller.
 */
package app.invitation

object UnitNoopLambda : Function0<Unit> {
    override operator fun invoke() {
        // no-op
    }
}
