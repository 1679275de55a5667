/*
 * Routes a profile result: a non-null profile goes to onSuccess, and null calls onNull.
 */
package app.profile.callback

import com.normelix.gartalor.ui.profile.avatar.data.Profile

class ProfileResultRouter(
    val onNull: () -> Unit,
    val onSuccess: (Profile) -> Unit
) : (Profile?) -> Unit {
    override fun invoke(t: Profile?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
