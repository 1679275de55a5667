/*
 * Keeps each user's drafts as one JSON list in preferences, newest first. Each read of draftList
 * parses the stored string again. saveDraft, updateDraft and deleteDraft change a copy and write
 * the whole list back. updateDraft also announces the change through a global event, an analytics
 * record and a DraftChangedEvent.
 */
package app.draft

import analytics.Analytics
import app.login.UserSession
import com.google.gson.reflect.TypeToken
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.event.DraftChangedEvent
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import java.lang.reflect.Type
import app.net.GsonUtils
import org.greenrobot.eventbus.EventBus
import prefs.SpUtils

/**
 * 草稿
 * */
object DraftStore {
    fun saveDraft(draftList: List<DraftBean>, draftInfo: DraftBean): String {
        val list = draftList.toMutableList()
        // One entry is dropped from the end, so a list of 10 stays at 10 after the insert.
        if (list.size >= 10) {
            // 当数量大于等于10则移除最后一个，新增的排在最前
            list.removeAt(list.size - 1)
        }
        // The id is epoch seconds, moved forward past any id already in the list so each draft's
        // id is distinct.
        var newId = System.currentTimeMillis() / 1000
        // For example, if the time gives 5000 and ids "5000" and "5001" already exist, the new id
        // becomes "5002".
        while (indexOfDraft(newId.toString(), list) >= 0) {
            newId++
        }
        draftInfo.id = newId.toString()
        list.add(0, draftInfo)
        SpUtils.putString(GsonUtils.toJson(list), draftKey)
        return draftInfo.id
    }

    /**
     * Blank ids and unknown ids change nothing. When notNeedRecommended is true and the removed
     * draft has style 7, the other style 7 drafts with the same recommendUserId are removed too. A
     * null recommendUserId is compared as an empty string.
     */
    fun deleteDraft(draftId: String, notNeedRecommended: Boolean) {
        if (draftId.isBlank()) {
            return
        }
        val list = draftList.toMutableList()
        val index = indexOfDraft(draftId, list)
        if (index >= 0) {
            val delKey = list[index]
            list.removeAt(index)
            if (delKey.style == 7 && notNeedRecommended) {
                val recommendId: String = delKey.recommendUserId ?: ""
                for (i in list.size - 1 downTo 0) {
                    val item = list[i]
                    if (item.style == 7 && item.recommendUserId == recommendId) {
                        list.remove(item)
                    }
                }
                SpUtils.putString(GsonUtils.toJson(list), draftKey)
            } else {
                SpUtils.putString(GsonUtils.toJson(list), draftKey)
            }
        }
    }

    /**
     * 获取草稿列表
     */
    val draftList: List<DraftBean>
        get() {
            val cacheStr = SpUtils.getString(draftKey, "")
            if (!cacheStr.isNullOrBlank()) {
                val listType: Type =
                    object : TypeToken<List<DraftBean?>?>() {}.type
                // An empty object stored for pics is rewritten as an empty array so that it parses
                // as a list. A null parse result becomes an empty list.
                var noNullStr = cacheStr.replace("\"pics\":{}", "\"pics\":[]")
                return GsonUtils.fromJson(noNullStr, listType) as List<DraftBean>? ?: return emptyList()
            }
            return emptyList()
        }


    private fun indexOfDraft(id: String?, list: List<DraftBean>): Int {
        for (i in list.indices) {
            val item = list[i]
            if (id == item.id) {
                return i
            }
        }
        return -1
    }

    /**
     * The key includes the current user id, so each user has a separate list.
     */
    val draftKey: String
        get() = "draft" + UserSession.userId

    /**
     * @return 返回draftId
     */
    fun updateDraft(info: DraftBean): String {
        val draftList = draftList
        info.lastUpdate = System.currentTimeMillis() / 1000
        var draftId: String = info.id
        // A blank id, or one that is no longer stored, goes through saveDraft and gets a new id. A
        // stored id is moved to the front and replaces the old copy.
        if (info.id.isNullOrBlank()) {
            draftId = saveDraft(draftList, info)
        } else {
            val list = draftList.toMutableList()
            val targetId = indexOfDraft(info.id, draftList)
            if (targetId >= 0) {
                list.removeAt(targetId)
                list.add(0, info)
                SpUtils.putString(GsonUtils.toJson(list), draftKey)
            } else {
                draftId = saveDraft(draftList, info)
            }
        }
        // 通知更新作者数据
        val event = GlobalEventManager.Event("UPDATE_AUTHOR_DATA")
        event.whatWatch = arrayOf("lua")
        event.from = "native"
        GlobalEventManager.getInstance().sendEvent(event)
        // 记录日志
        Analytics.track("save_draft", null)
        // 发布草稿更新事件
        EventBus.getDefault().post(DraftChangedEvent())
        return draftId
    }

}
