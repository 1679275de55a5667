/*
 * Audio variant of the enter screen: it shows name and avatar, hides the preview and fills both
 * from the logged-in user's profile.
 */
package com.normelix.gartalor.live.fragment

import app.dimen.UiUtils as DimenUiUtils
import app.login.UserSession
import app.dimen.UiUtils

class LiveAudioFragment : BaseLiveEnterFragment() {

    /**
     * Set in init so the flags are in place before onCreateView reads them.
     */
    init {
        showName = true
        showAvatar = true
        showPreview = false
    }

    override fun getLiveType(): Int {
        return 0
    }

    override fun getButtonText(): String {
        return "开始语音直播"
    }

    /**
     * Called from onViewCreated, so viewBinding is already set.
     */
    override fun setupContent() {
        UiUtils.loadRoundedImageWithInt(viewBinding.userAvatar, UserSession.getProfileAvatar(),DimenUiUtils.dpToPx(12))
        viewBinding.name.text = UserSession.getProfileName()
    }
}
