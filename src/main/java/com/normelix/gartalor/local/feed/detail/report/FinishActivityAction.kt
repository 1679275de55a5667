package com.normelix.gartalor.local.feed.detail.report

/**
 * Closes the report screen; used when a submission fails or its response is not a success.
 */
class FinishActivityAction(private val activity: ReportActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
