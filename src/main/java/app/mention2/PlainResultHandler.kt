/*
 * Sends a non-null profile list to onSuccess and then caches its profiles in MentionCache; a null
 * list calls onEmpty instead, and no paging state changes.
 */
package app.mention2

import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

internal class PlainResultHandler(
    private val onEmpty: () -> Unit,
    private val onSuccess: (PublishProfileInfoList) -> Unit,
) : Function1<PublishProfileInfoList?, Unit> {
    override fun invoke(profileList: PublishProfileInfoList?) {
        if (profileList != null) {
            onSuccess(profileList)
            MentionCache.addPublishProfiles(profileList)
        } else {
            onEmpty()
        }
    }
}
