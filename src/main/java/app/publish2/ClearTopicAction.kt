/*
 * Clears the controller's topic, then calls syncTopic to apply the cleared state.
 */
package app.publish2

internal class ClearTopicAction(
    private val controller: PublishTopicController
) : () -> Unit {
    override fun invoke() {
        controller.topic = null
        controller.syncTopic()
    }
}
