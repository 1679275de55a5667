/*
 * Runs block in the caller's frame and converts its outcome for a suspend call:
 * COROUTINE_SUSPENDED when it must wait, otherwise an unboxed value or a rethrown cause.
 */
package app.coroutine

import app.continuation.FailureResult
import app.continuation.ResultWrapper
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.internal.u_2

fun runUndispatched(
    coroutine: u_2,
    receiver: u_2,
    block: (u_2, u_2) -> Any?
): Any? {
    var result: Any? = try {
        block.invoke(receiver, coroutine)
    } catch (th: Throwable) {
        // A throw is captured rather than rethrown here, so it goes through the same state checks
        // below as a normal value.
        FailureResult(th, false)
    }
    val suspended = COROUTINE_SUSPENDED
    if (result === suspended) {
        return suspended
    }
    // Hand the result to the coroutine; it stays suspended while it still has to wait
    val state = coroutine.O(result)
    if (state === ResultWrapper.PENDING) {
        return suspended
    }
    return if (state is FailureResult) throw state.cause as Throwable else ResultWrapper.unbox(state)
}
