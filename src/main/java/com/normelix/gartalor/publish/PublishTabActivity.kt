package com.normelix.gartalor.publish

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import app.urls.ServerUrls

class PublishTabActivity : MuaActivity() {
    override fun getInitData(): InitData {

        val builder = StringBuilder().apply {
            append(ServerUrls.baseUrl)
            // Source is always main. The URL is ServerUrls.baseUrl followed by this fixed path.
            append("/fep/momo/GartaLor/lua/publish/v-/2.x/PublishCommitPage.lua?_bid=1003987&source=main")
        }

        return InitData(builder.toString())
    }
}
