/*
 * Search result callback: a non-null result goes to onSuccess first and is then added to
 * MentionCache, while a null result runs onEmpty instead.
 */
package app.videocomment

import app.mention2.MentionCache
import com.normelix.gartalor.local.bean.SearchProfileBean

class ProfileBeanCallback(private val onEmpty: Function0<Unit>, private val onSuccess: Function1<SearchProfileBean, Unit>) : Function1<SearchProfileBean?, Unit> {
    override fun invoke(p1: SearchProfileBean?) {
        if (p1 != null) {
            onSuccess.invoke(p1)
            MentionCache.addSearchProfiles(p1)
        } else {
            onEmpty.invoke()
        }
    }

}
