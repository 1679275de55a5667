package interceptor

/**
 * One step of a chain: it reads chain.request and either hands on with chain.proceed() or ends the
 * chain with its own result (or by throwing InterceptorException).
 */
interface Interceptor<Req, Res> {
    @Throws(Exception::class)
    fun intercept(chain: InterceptorChain<*, *>): Res
}
