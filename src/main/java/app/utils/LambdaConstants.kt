/*
 * Holds shared singleton function objects: no-op consumers of one, two and three arguments, a
 * predicate that always returns true, a function that returns null and an identity function. Two
 * vals expose the always-true predicate and the three-argument no-op under plain function types,
 * so callers can reuse these instances.
 */
package app.utils

/**
 * 该文件记录了一些常用的 Lambda 表达式的对象
 */

object LambdaConstants {

    object UnitReturningFunction : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {}
    }

    object UnitReturningBiFunction : Function2<Any?, Any?, Unit> {
        override fun invoke(p1: Any?, p2: Any?) {}
    }

    object UnitReturningTriFunction : Function3<Any?, Any?, Any?, Unit> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) {}
    }

    object TrueReturningFunction : Function1<Any?, Boolean> {
        override fun invoke(p1: Any?): Boolean = true
    }

    object NullReturningFunction : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? = null
    }

    object IdentityFunction : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? = p1
    }

    val alwaysTrue: (Any?) -> Boolean = TrueReturningFunction
    val noOpThreeArg: (Any?, Any?, Any?) -> Unit = UnitReturningTriFunction
}
