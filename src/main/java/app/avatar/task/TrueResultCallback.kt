/*
 * Adapts a Boolean callback into a result handler reporting true for any value.
 */
package app.avatar.task

class TrueResultCallback(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {

    override fun invoke(request: Any?) = callback(true)
}
