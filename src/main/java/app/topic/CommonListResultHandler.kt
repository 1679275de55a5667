/*
 * Posts each avatar-frame page, or null, to the owner's LiveData; a non-null page with remain
 * above 0 first advances pageIndex by pageSize.
 */
package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame

class CommonListResultHandler(
    private val owner: PendantViewModel
) : (CommonListWrapper<AvatarFrame>?) -> Unit {
    override fun invoke(bean: CommonListWrapper<AvatarFrame>?) {
        if (bean != null) {
            if (bean.remain > 0) owner.pageIndex += owner.pageSize
            owner.avatarFrameListLiveData.postValue(bean)
        } else owner.avatarFrameListLiveData.postValue(null)
    }
}
