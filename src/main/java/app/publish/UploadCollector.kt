/*
 * Gathers one UploadMediaResult per upload into a shared CopyOnWriteArrayList. Once the list holds
 * total entries, it publishes with all results if every one succeeded, and otherwise posts failure
 * state 4. Each call also posts progress 90 / total with integer division, so with 4 uploads each
 * call posts 22.
 */
package app.publish

import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.UploadMediaResult
import java.util.concurrent.CopyOnWriteArrayList
import io.reactivex.functions.Consumer

/**
 * Collects upload results and triggers publishInner when all uploads complete.
 */
class UploadCollector(
    private val uploadResults: CopyOnWriteArrayList<UploadMediaResult>,
    private val total: Int,
    private val data: PublishDataWrapper
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        val uploadResult = result as UploadMediaResult
        val uploadResults = uploadResults
        val total = total
        val data = data

        uploadResults.add(uploadResult)
        // total must be positive; a total of 0 throws ArithmeticException here, after the result
        // has already been added.
        PublishManager.postPublishProgress(90 / total)

        // Checked with ==, so the final step runs once, when the count reaches total exactly;
        // results that arrive after that trigger nothing.
        if (uploadResults.size == total) {
            var allSuccess = true
            for (res in uploadResults) {
                if (!res.success) {
                    allSuccess = false
                    break
                }
            }

            if (allSuccess) {
                PublishManager.trackPublishEvent("allPhotoUploadSuccess", "")
                PublishManager.publishInner(data, uploadResults)
            } else {
                PublishManager.postPublishState(4, data.type, PublishManager.firstPicPath(data))
                PublishManager.trackPublishEvent("allPhotoUploadError", "")
            }
        }
    }
}
