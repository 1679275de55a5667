/*
 * Handles a paged search response by copying its remain and next into the view model, so the next
 * searchUsers call continues from that index. It then hands the list to onSuccess and caches its
 * profiles in MentionCache. A null response only calls onEmpty and leaves the paging state
 * unchanged.
 */
package app.mention2

import app.color.FlagHolder
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

internal class SearchResultHandler(
    private val viewModel: UserSearchViewModel,
    private val onSuccess: (PublishProfileInfoList) -> Unit,
    private val onEmpty: () -> Unit,
) : Function1<PublishProfileInfoList?, Unit> {
    override fun invoke(profileList: PublishProfileInfoList?) {
        if (profileList != null) {
            viewModel.remain = profileList.remain
            viewModel.nextIndex = profileList.next
            FlagHolder.checkFlagAlt()
            FlagHolder.checkFlagAlt()
            onSuccess(profileList)
            MentionCache.addPublishProfiles(profileList)
        } else {
            onEmpty()
        }
    }
}
