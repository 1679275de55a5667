/*
 * Opens a profile page whose content is InitData built by UrlUtils.profileUrl from the userId
 * extra. The static start helper shows a toast and does not launch when the id is null or empty.
 */
package com.normelix.gartalor.ui.profile

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import dimen.DensityUtils
import app.main.core.config.UrlUtils

import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity

class ProfileActivity : MuaActivity() {

    override fun getInitData(): InitData {
        // A missing extra becomes an empty string, so profileUrl always receives a non-null id.
        val userId = intent.getStringExtra("userId") ?: ""
        return InitData(UrlUtils.profileUrl(userId))
    }

    companion object {
        /**
         * 启动个人主页
         */
        @JvmStatic
        fun start(context: Context, userId: String?) {
            if (TextUtils.isEmpty(userId)) {
                DensityUtils.showToast(context, "用户ID为空")
                return
            }
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }
}
