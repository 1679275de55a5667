/*
 * Routes a nullable Profile: a non-null profile is handed to the success callback, and null runs
 * the failure callback with no arguments.
 */
package app.live.callback

import com.normelix.gartalor.ui.profile.avatar.data.Profile

class ProfileDispatch(
    private val failCallback: () -> Unit,
    private val successCallback: (Profile) -> Unit
) : Function1<Profile?, Unit> {

    override fun invoke(profile: Profile?) {
        if (profile != null) {
            successCallback(profile)
        } else {
            failCallback()
        }
    }
}
