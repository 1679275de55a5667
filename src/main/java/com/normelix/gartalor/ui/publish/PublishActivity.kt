package com.normelix.gartalor.ui.publish

import app.urls.ServerUrls
import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

class PublishActivity : MuaActivity() {
    override fun getInitData(): InitData {
        // The script path and query are fixed. Only ServerUrls.baseUrl varies between builds.
        val url = "${ServerUrls.baseUrl}/fep/acme/ShopApp/lua/publish/v-/" +
                "2.x/PublishChoosePage.lua?_bid=1003987&gotoType=2&source=main"
        return InitData(url)
    }
}
