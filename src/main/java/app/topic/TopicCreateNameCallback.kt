/*
 * Passes an error message string to the create activity as a failed submit result.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicCreateActivity

class TopicCreateNameCallback(private val activity: TopicCreateActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        activity.handleSubmitResult(success = false, errMsg = value)
    }
}
