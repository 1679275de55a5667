/*
 * Search result callback that records paging on the AtDataViewModel, then passes a non-null result
 * to onSuccess and MentionCache; a null result only runs onEmpty.
 */
package app.videocomment

import app.color.FlagHolder
import app.mention2.MentionCache
import com.normelix.gartalor.local.bean.SearchProfileBean

class ProfileBeanHandler(private val state: AtDataViewModel,
                         private val onSuccess: (SearchProfileBean) -> Unit,
                         private val onEmpty: () -> Unit) : Function1<SearchProfileBean?, Unit> {
    override fun invoke(p1: SearchProfileBean?) {
        if (p1 != null) {
            // Paging is stored before onSuccess runs, so that callback already sees the new remain
            // and next values.
            state.loadedCount = p1.remain
            state.currentPage = p1.next

            FlagHolder.checkFlag()
            FlagHolder.checkFlag()
            onSuccess.invoke(p1)
            MentionCache.addSearchProfiles(p1)
        } else {
            onEmpty.invoke()
        }
    }

}
