/*
 * Records the agreement event, starts the agreement call on the feed loader with success and
 * failure callbacks that do nothing, then dismisses the hint dialog. The loader and the dialog are
 * read through suppliers each time the action runs, so either one may be missing and is then
 * skipped.
 */
package com.normelix.gartalor.local.feed

import analytics.Analytics
import app.feed.callback.ActionCallbackInvoker
import app.feed.callback.AgreementAgreeCoroutine
import app.feed.callback.ApiErrorLogFromFeedCallback
import app.feed.callback.FeedListLoader
import com.normelix.gartalor.dialog.CommonHintDialog

class AgreeProtocolAction(
    private val viewModelOf: () -> FeedListLoader?,
    private val dialogOf: () -> CommonHintDialog?,
) : () -> Unit {
    constructor(fragment: FeedFragment) : this({ fragment.feedViewModel }, { fragment.hintDialog })

    override fun invoke() {
        Analytics.track("agree_protocol", null)
        viewModelOf()?.let { viewModel ->
            viewModel.launchApiWithCallbacks(
                block = AgreementAgreeCoroutine(viewModel, null),
                onSuccess = ActionCallbackInvoker(EmptySuccessCallback),
                onFailure = ApiErrorLogFromFeedCallback(EmptyFailCallback)
            )
        }
        // The dialog closes right after the call is launched, whether or not a loader was found.
        dialogOf()?.dismiss()
    }
}
