package com.normelix.gartalor.ui.login

import app.urls.ServerUrls

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

class LoginActivity : MuaActivity() {
    override fun getInitData(): InitData {
        // The host comes from ServerUrls.baseUrl; only the path and bid are fixed here.
        val url = "${ServerUrls.baseUrl}/fep/vendor/GartaLor/lua/login/v-/2.x/sources/WelcomePage.lua?bid=1003972"
        return InitData(url)
    }
}
