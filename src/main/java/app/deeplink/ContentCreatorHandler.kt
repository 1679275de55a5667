package app.deeplink

import android.app.Activity
import android.os.Bundle
import analytics.Analytics

/**
 * Passes "topicContentCreatorInstruction" with the userId param to the stats tracker.
 */
class ContentCreatorHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val eventParams = HashMap<String, String>()
        eventParams["userId"] = params.getString("userId") ?: ""
        Analytics.track("topicContentCreatorInstruction", eventParams)
    }
}
