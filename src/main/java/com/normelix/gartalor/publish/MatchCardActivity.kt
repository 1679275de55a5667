/*
 * Opens a Lua page at ServerUrls.baseUrl plus a fixed match-card path, with the intent's userId
 * and source extras added as the remoteId and source query values.
 */
package com.normelix.gartalor.publish

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import app.urls.ServerUrls

class MatchCardActivity : MuaActivity() {
    override fun getInitData(): InitData {

        // A missing extra becomes an empty value, so the URL still ends with remoteId= and
        // source=.
        val userId = intent.getStringExtra("userId") ?: ""
        val source = intent.getStringExtra("source") ?: ""

        val builder = StringBuilder().apply {
            append(ServerUrls.baseUrl)
            append("/fep/momo/GartaLor/lua/matchcard/v-/1.x/sources/MatchCardPage.lua?_bid=1003778&remoteId=")
            append(userId)


            append("&source=")
            append(source)
        }

        return InitData(builder.toString())
    }
}
