/*
 * Loads the signed-in user's author page: before the base fragment's onLoad runs, it stores
 * InitData for a URL that carries the session user id as remoteId in arguments.
 */
package com.normelix.gartalor.ui.profile

import app.lua.util.BundleUtils
import app.urls.ServerUrls
import app.login.UserSession

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseMuaFragment

class ProfileFragment : BaseMuaFragment() {
    override fun onLoad() {
        // Arguments cannot be replaced once state is saved, so in that case super.onLoad works
        // with whatever arguments already exist.
        if (!isStateSaved) {
            val uid = UserSession.getUserId()
            var url = "${ServerUrls.baseUrl}/fep/vendor/GartaLor/lua/Feed/v-/2.x/sources/AuthorPage.lua?bid=1003974"
            url += "&remoteId=$uid&source=main"
            val initData = InitData(url)
            arguments = BundleUtils.createBundle(initData)
        }
        super.onLoad()
    }
}
