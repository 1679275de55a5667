package com.normelix.gartalor.local.feed.detail.report

import app.toast.ToastUtil
import com.normelix.gartalor.net.ApiResponse

/**
 * Shows the server's message of a successful submission and closes the report screen.
 */
class SubmitResultCallback(private val activity: ReportActivity) : (ApiResponse<Any>) -> Unit {
    override fun invoke(response: ApiResponse<Any>) {
        ToastUtil.show(0, response.em)
        activity.finish()
    }
}
