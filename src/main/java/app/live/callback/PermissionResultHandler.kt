/*
 * Handles a PermissionX request result. It disposes the subscription and dismisses the dialog held
 * in shared Ref.ObjectRef holders. Only if the request was granted does it go further: it runs the
 * success call when RECORD_AUDIO is held, and otherwise sets the owner's hasPendingJoin.
 */
package app.live.callback

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.color.FlagHolder
import app.dimen.UiUtils
import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class PermissionResultHandler(
    private val subscribe: Ref.ObjectRef<Any?>,
    private val permissionDialog: Ref.ObjectRef<out Any?>,
    private val activity: androidx.appcompat.app.AppCompatActivity,
    private val owner: RoomLiveManager,
    private val successCall: Function0<Unit>
) : RequestCallback {

    override fun onResult(granted: Boolean, deniedList: List<String>, neverAskAgain: List<String>) {
        FlagHolder.checkFlag()
        val disposable = subscribe.element as Disposable?
        // Disposes the subscription only when it is non-null and not yet disposed.
        if (disposable != null && !disposable.isDisposed) {
            val toDispose = subscribe.element as Disposable?
            if (toDispose != null) toDispose.dispose()
        }

        // The holder's element is cast to a nullable DialogFragment, so an empty holder reaches
        // the helper as null.
        UiUtils.dismissDialogSafely(permissionDialog.element as DialogFragment?)

        if (granted) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. A denied request does nothing
            // beyond the cleanup above.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                successCall()
            } else {
                // Audio permission is still missing: flag it on the owner
                owner.hasPendingJoin = true
            }
        }
    }
}
