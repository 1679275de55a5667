/*
 * Holds observable avatar-frame state: a paged list holder, a single-frame holder that
 * PendantFrameCoroutine fills, and a page counter with a fixed page size of 20.
 */
package app.topic;

import com.normelix.gartalor.local.bean.CommonListWrapper;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame;

import androidx.lifecycle.MutableLiveData;
import app.request.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public final class PendantViewModel extends BaseViewModel {
    @NotNull
    public final MutableLiveData<CommonListWrapper<AvatarFrame>> avatarFrameListLiveData = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<AvatarFrame> avatarFrameLiveData = new MutableLiveData<>();
    public int pageIndex;
    public final int pageSize = 20;
}
