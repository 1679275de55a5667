/*
 * Waits 7000 ms, then dismisses any loading dialog and clears the view model's verifying flag.
 */
package app.verification

import kotlinx.coroutines.delay

class FaceIdentificationDelayTask(
    private val viewModel: FaceVerifyViewModel
) {
    suspend fun run() {
        delay(7000)
        viewModel.loadingDialog?.dismissLoading()
        viewModel.isVerifying = false
    }
}
