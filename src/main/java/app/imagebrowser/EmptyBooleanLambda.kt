/*
 * Shared singleton callback that accepts a Boolean result and does nothing.
 */
package app.imagebrowser

// 忽略结果的空回调
object EmptyBooleanLambda: (Boolean)->Unit{
    override fun invoke(result: Boolean) {}
}
