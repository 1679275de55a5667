/*
 * When the cover list arrives, opens the background-picking dialog with it for this activity. If
 * the list is null, no dialog opens and no message is shown.
 */
package app.profile2

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditBgDialog
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList

internal class ProfileCoverListHandler(private val activity: ProfileEditActivity) : (ProfileCoverList) -> Unit {
    override fun invoke(coverList: ProfileCoverList) {
        val list = coverList.list
        if (list != null) {
            val dialog = ProfileEditBgDialog(
                activity,
                list
            )
            dialog.show()
            VdsAgent.showDialog(dialog)
        }
    }
}
