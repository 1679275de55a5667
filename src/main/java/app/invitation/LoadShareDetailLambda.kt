/*
 * Starts loading share details, passing NetworkErrorLambda and ShareDetailLambda to
 * viewModel.loadShareDetail as its two handlers.
 */
package app.invitation

import com.normelix.gartalor.ui.invitation.InvitationActivity

class LoadShareDetailLambda(private val activity: InvitationActivity) :
    Function0<Unit> {

    override operator fun invoke() {
        activity.viewModel.run {
            loadShareDetail(NetworkErrorLambda(activity), ShareDetailLambda(activity))
        }
    }
}
