/*
 * Called by the share dialog with a new status. It asks the view model to update the topic's
 * visibility, passing ThemeSaveCallback for success and a no-op for failure.
 */
package app.allanswers

import com.normelix.gartalor.local.answer.AllAnswersActivity

class ContentStatusUpdater(
    private val activity: AllAnswersActivity
) : (Int, Boolean, Int) -> Unit {
    override fun invoke(status: Int, animate: Boolean, theme: Int) {
        val controller = activity.detailController
        val feedId = activity.topicId
        controller.viewModel.updateFeedVisibility(
            feedId,
            status,
            animate,
            ThemeSaveCallback(theme, activity),
            NoOpShareFailure
        )
    }
}
