/*
 * Handles a confirm-dialog click by sending a delete request for one post through the activity's
 * FeedDetailViewModel. The view model is fetched only when the activity is a ViewModelStoreOwner.
 * Otherwise the click sends nothing. A successful result goes to DeleteSuccessCallback, wrapped in
 * BooleanResultHandler, and a failure goes to ShareErrorLogger.
 */
package app.click

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.feed.callback2.BooleanResultHandler
import app.feed.callback2.DeleteFeedCoroutine
import app.feed.callback2.FeedDetailViewModel
import app.feed.callback2.ShareErrorLogger

class DeleteDialogClickListener(
    private val activity: Activity,
    private val feedId: String,
    private val onSuccess: (() -> Unit)?
): DialogInterface.OnClickListener {

    /**
     * Stays null unless the activity owns a ViewModelStore, and the apply block below is then
     * skipped.
     */
    private var deleteViewModel: FeedDetailViewModel? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (activity is ViewModelStoreOwner) {
            deleteViewModel = ViewModelProvider(activity).get(FeedDetailViewModel::class.java)
        }
        deleteViewModel?.apply {
            // The request body carries the feed id under the key postId.
            val bodyMap = mapOf(
                "postId" to feedId
            )
            launchApiWithCallbacks(
                block = DeleteFeedCoroutine(this, bodyMap, null),
                onSuccess = BooleanResultHandler(NoOpAction, deleteSuccessCallback),
                onFailure = ShareErrorLogger(NoOpAction)
            )

        }
    }

    /**
     * Built once at construction, so every successful delete from this listener reports the same
     * feed id and onSuccess.
     */
    private val deleteSuccessCallback = DeleteSuccessCallback(
        feedId,
        onSuccess
    )
}
