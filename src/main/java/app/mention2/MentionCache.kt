/*
 * Holds one process-wide map from mention nick to Profile, filled from publish lists, search
 * results, drafts, feed @-entries or another map. Most adders strip spaces from the nick to form
 * the key, so a later profile with the same key replaces an earlier one.
 * PublishWithAtDetectTextWatcher looks nicks up here and appends the nicks it inserts to
 * pendingNicks.
 */
package app.mention2

import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.SearchProfileBean
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

/**
 * 声明为object MentionCache，实现单例。全局范围只可以有一个实例。
 */
object MentionCache {
    val profiles: HashMap<String, Profile>? = HashMap()

    //Pending nick, the first insertion into the selectedUserInfo
    var pendingNicks: MutableList<String> = mutableListOf()

    fun clearProfiles() {
        profiles?.clear()
    }

    /**
     * Entries with a null profile or an empty nick are skipped. The stored Profile keeps its
     * original nick, so "Ann Lee" is keyed "AnnLee" but its nick field still has the space.
     */
    fun addPublishProfiles(data: PublishProfileInfoList?) {
        data?.lists?.forEach { publishProfileInfo ->
            val rawNick = publishProfileInfo.profile?.nick
            if (rawNick.isNullOrEmpty() || publishProfileInfo.profile == null) return@forEach
            val trimmed = rawNick.replace(" ", "")
            profiles?.put(trimmed, publishProfileInfo.profile!!)
        }
    }

    fun addSearchProfiles(data: SearchProfileBean?) {
        data?.lists?.forEach { searchResultListChild ->
            val rawNick = searchResultListChild.profile?.nick
            if (rawNick.isNullOrEmpty() || searchResultListChild.profile == null) return@forEach
            val trimmed = rawNick.replace(" ", "")
            // A new Profile is stored that holds only the userId (empty when missing) and the
            // trimmed nick.
            profiles?.put(trimmed, Profile().apply {
                userId = searchResultListChild.profile?.userId ?: ""
                nick = trimmed
            })
        }
    }

    /**
     * Draft users are stored as given, with no empty-nick check.
     */
    fun addDraftUsers(bean: DraftBean?) {
        bean?.userList?.forEach { profile ->
            val n = profile.nick.replace(" ", "")
            profiles?.put(n, profile)

        }
    }

    fun addFeedAts(bean: FeedDetailContentData?) {
        bean?.ats?.forEach { entry ->
            val trimmed = entry.nick.replace(" ", "")
            val profile = Profile().apply {
                nick = trimmed
                userId = entry.userId
            }
            profiles?.put(trimmed, profile)
        }
    }

    /**
     * Keys are copied as given, without removing spaces.
     */
    fun addProfileMap(map: HashMap<String, Profile>?) {
        if (map == null) return
        for (nick in map.keys) {
            profiles?.put(nick, map[nick]!!)
        }
    }
}
