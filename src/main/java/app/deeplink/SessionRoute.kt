/*
 * Loads the first-comment data through a CommentViewModel scoped to the activity and shows it in a
 * dialog. Success flows through FirstCommentHandler into FirstCommentShower. Failures reach
 * ApiFailureIgnorer, so an error shows nothing.
 */
package app.deeplink

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.color.FlagHolder
import app.feed.callback2.CommentViewModel
import app.feed.callback2.ErrorCallbackLogger
import app.feed.callback2.FirstCommentHandler
import app.feed.callback2.FirstCommentInfoCoroutine
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.FirstCommentDialog
import com.normelix.gartalor.local.bean.FirstCommentData
import com.normelix.gartalor.net.ApiException

/** Loads the first-comment info and shows it in a FirstCommentDialog. */
class SessionRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        // Activities that are not ViewModelStoreOwners get no request, and the bundle is never
        // read.
        if (activity is ViewModelStoreOwner) {
            // ViewModelProvider returns the same CommentViewModel for repeated calls on one
            // activity, so repeated links share it.
            val viewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
            FlagHolder.checkFlagAlt()
            val onSuccess = FirstCommentShower(activity)
            val onFail = ApiFailureIgnorer
            viewModel.launchApiWithCallbacks(
                true,
                FirstCommentInfoCoroutine(viewModel, null),
                FirstCommentHandler(onSuccess, onFail),
                ErrorCallbackLogger(onFail)
            )
        }
    }

    class FirstCommentShower(private val activity: Activity) : Function1<FirstCommentData, Unit> {
        override fun invoke(p1: FirstCommentData) {
            p1.firstTitle
            p1.secondTitle
            FlagHolder.checkFlagAlt()
            FlagHolder.checkFlagAlt()
            val dialog: Dialog = FirstCommentDialog(activity, p1)
            // Both flags are false, so neither a back press nor an outside touch closes the
            // dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            // Called after show, once the dialog is visible, to report it to VdsAgent.
            VdsAgent.showDialog(dialog)
        }
    }

    object ApiFailureIgnorer : Function1<ApiException?, Unit> {
        override fun invoke(p1: ApiException?) {
        }
    }
}
