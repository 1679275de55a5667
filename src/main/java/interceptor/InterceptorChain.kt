package interceptor

/**
 * The chain positioned at steps[index]: proceed() runs that step with a chain positioned at the one
 * after it. The request is handed on unchanged.
 */
class InterceptorChain<Req, Res>(
    private val index: Int,
    context: Req,
    private val steps: List<Interceptor<Req, Res>>
) {
    @JvmField
    val request: Req = context

    @Throws(Exception::class)
    fun proceed(): Res {
        // The last step must end the chain itself; proceeding past it is a fault of the steps.
        if (index >= steps.size) {
            throw AssertionError("no step after index " + (index - 1))
        }
        return steps[index].intercept(InterceptorChain(index + 1, request, steps))
    }
}
