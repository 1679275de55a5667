package com.normelix.gartalor.local.feed

import analytics.Analytics
import app.feed.callback.ActionCallbackInvoker
import app.feed.callback.AgreementAgreeCoroutine
import app.feed.callback.ApiErrorLogFromFeedCallback

/**
 * Logs the agreement, sends it with empty callbacks, and closes the hint dialog.
 */
class AgreeProtocolAction(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        Analytics.track("agree_protocol", null)
        fragment.feedViewModel?.let { viewModel ->
            viewModel.launchApiWithCallbacks(
                block = AgreementAgreeCoroutine(viewModel, null),
                onSuccess = ActionCallbackInvoker(EmptySuccessCallback),
                onFailure = ApiErrorLogFromFeedCallback(EmptyFailCallback)
            )
        }
        // Dismissed right away, without waiting for the request to finish.
        fragment.hintDialog?.dismiss()
    }
}
