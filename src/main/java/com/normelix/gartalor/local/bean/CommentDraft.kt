/*
 * Keeps an unsent comment's text together with its mention state: inserted user names, a
 * nick-to-userId map and a nick-to-Profile cache.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.search.bean.Profile

@Keep
class CommentDraft {
    var commentStr: String? = null
    var clickInsertUserList: MutableList<String> = mutableListOf()
    var selectedUserInfo: HashMap<String, String>? = hashMapOf()//评论区输入框, 被选择的用户信息<nick,userId>
    var searchCacheUserInfo: HashMap<String, Profile>? = hashMapOf() //评论区输入框, 被选择的用户信息<nick,userInfo>

}
