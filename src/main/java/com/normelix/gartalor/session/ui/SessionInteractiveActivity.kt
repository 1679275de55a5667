package com.normelix.gartalor.session.ui

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import app.urls.ServerUrls

class SessionInteractiveActivity : MuaActivity() {
    override fun getInitData(): InitData {

        val builder = StringBuilder().apply {
            append(ServerUrls.baseUrl)
            // URL is ServerUrls.baseUrl followed by this fixed path; no intent extras are read.
            append("/fep/momo/GartaLor/lua/notify/v-/1.x/NotifyInteractivePage.lua?_bid=1003698")
        }
        return InitData(builder.toString())
    }
}
