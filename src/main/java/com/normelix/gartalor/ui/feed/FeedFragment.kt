/*
 * Sets the feed list Lua page URL as the fragment arguments just before the base class loads it.
 */
package com.normelix.gartalor.ui.feed

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseMuaFragment
import app.lua.util.BundleUtils
import app.urls.ServerUrls

class FeedFragment : BaseMuaFragment() {

    override fun onLoad() {
        // Arguments cannot be replaced once state is saved, so in that case super.onLoad() uses
        // the arguments already present.
        if (!isStateSaved()) {
            val builder = StringBuilder().apply {
                append(ServerUrls.baseUrl)
                append("/fep/momo/GartaLor/lua/Feed/v-/2.x/sources/FeedListPage.lua?bid=1003974")
            }

            val initData = InitData(builder.toString())

            arguments = BundleUtils.createBundle(initData)
        }

        super.onLoad()
    }
}
