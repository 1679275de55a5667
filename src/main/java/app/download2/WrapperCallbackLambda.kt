/*
 * Splits a nullable wrapper result into two callbacks: a non-null wrapper goes to onSuccess and
 * null goes to onError. As a result, onSuccess never receives null.
 */
package app.download2

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail

class WrapperCallbackLambda(
    private val onError: () -> Unit,
    private val onSuccess: (CommonListWrapper<DownloadImageDetail>) -> Unit
) : (CommonListWrapper<DownloadImageDetail>?) -> Unit {

    override fun invoke(it: CommonListWrapper<DownloadImageDetail>?) {
        if (it != null) onSuccess(it)
        else onError()
    }
}
