/*
 * On an ApiException, posts null to the view model's avatar frame list so its observers see the
 * failed load, then logs the error code and message.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class FeedLoadErrorHandler2(private val feedModel: PendantViewModel) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        feedModel.avatarFrameListLiveData.postValue(null)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
